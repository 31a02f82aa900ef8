/*
 * Empty deprecated marker interface that declares no methods to implement.
 */
package app.phenotype;

@Deprecated
public interface LegacyMarker {
}
