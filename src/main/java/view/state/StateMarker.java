/*
 * Declares no methods, so it only tags the types that implement it.
 */
package view.state;

public interface StateMarker {

}
