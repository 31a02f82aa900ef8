/*
 * Declares an empty final class with no fields or methods.
 */
package app.placeholder.one;

public final class SpareHolderOne {
}
