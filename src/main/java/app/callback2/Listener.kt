/*
 * Declares an interface with no members, so any class can implement it without adding code.
 */
package app.callback2

interface Listener {

}
