/*
 * Declares an empty final class with no members of its own.
 */
package app.placeholder;

public final class ReservedPlaceholder {
}
