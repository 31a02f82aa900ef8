/*
 * Marker interface that declares no methods.
 */
package certdata;

public interface CertMarker
{
}
