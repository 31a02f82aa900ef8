/*
 * Empty final class with no fields or methods, so it has no behavior of its own.
 */
package com.google.android.gms.internal.clearcut;

final class oo00o {
}
