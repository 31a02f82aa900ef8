/*
 * Declares an empty package-private final class with no members.
 */
package vision.camera;

final class EmptyMarker {
}
