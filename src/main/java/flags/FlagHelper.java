/*
 * Final package-private class with no members and no behavior.
 */
package flags;

final class FlagHelper {

}
