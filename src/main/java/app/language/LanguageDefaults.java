/*
 * Declares an empty final class with no fields or methods.
 */
package app.language;

public final class LanguageDefaults {
}
