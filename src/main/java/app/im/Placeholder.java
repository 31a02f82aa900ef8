/*
 * Declares an empty final class with no fields or methods.
 */
package app.im;

public final class Placeholder {
}
