/*
 * Declares an empty final class with no fields or methods.
 */
package app.placeholder.two;

public final class LearnCommandFactory {
}
