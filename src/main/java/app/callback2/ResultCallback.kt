/*
 * Declares an empty interface generic in R; it requires no methods from implementers, whatever R
 * is.
 */
package app.callback2

interface ResultCallback<R> {
}
