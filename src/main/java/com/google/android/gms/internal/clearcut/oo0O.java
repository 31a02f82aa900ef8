/*
 * Empty generic class with type parameters K and V and no members.
 */
package com.google.android.gms.internal.clearcut;

final class oo0O<K, V> {
}
