/*
 * Package-private class with no fields or methods.
 */
package app.api;

final class EmptyHolder {
}
