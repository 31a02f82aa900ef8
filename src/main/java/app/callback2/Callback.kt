/*
 * Declares a generic marker interface with type parameter T and no members, so implementers need
 * define nothing.
 */
package app.callback2

interface Callback<T>
