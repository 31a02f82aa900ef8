/*
 * Generic base class with no members, which each typed flag reader extends.
 */
package ixrenix;

public class FlagReader<T> {
}
