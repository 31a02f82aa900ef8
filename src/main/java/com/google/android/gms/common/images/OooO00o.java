package com.google.android.gms.common.images;

import androidx.annotation.Nullable;

/**
 * Represents a simple 2D image size with an integer width and height.
 *
 */
public final class OooO00o {

  private final int OooO00o;
  private final int OooO0O0;

  /**
   * Creates a new size with the given width/height.
   */
  public OooO00o(@androidx.annotation.RecentlyNonNull int width, @androidx.annotation.RecentlyNonNull int height) {
    // Neither value is range-checked, so zero and negative sizes are stored as given.
    this.OooO00o = width;
    this.OooO0O0 = height;
  }

  /**
   * Returns the height of the image represented by this size.
   */
  @androidx.annotation.RecentlyNonNull
  public final int OooO00o() {
    // Note that this accessor returns the height and the next one returns the width.
    return OooO0O0;
  }

  /**
   * Returns the width of the image represented by this size.
   */
  @androidx.annotation.RecentlyNonNull
  public final int OooO0O0() {
    return OooO00o;
  }

  @Override
  @androidx.annotation.RecentlyNonNull
  public final boolean equals(@Nullable Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (obj instanceof OooO00o) {
      OooO00o other = (OooO00o) obj;
      // Equal only when both width and height match. Objects of other types are never equal.
      return this.OooO00o == other.OooO00o && this.OooO0O0 == other.OooO0O0;
    }
    return false;
  }

  @Override
  @androidx.annotation.RecentlyNonNull
  public final int hashCode() {
    // height XOR the width rotated by 16 bits
    return this.OooO0O0 ^ (this.OooO00o >>> 16 | this.OooO00o << 16);
  }

  @Override
  @androidx.annotation.RecentlyNonNull
  public final String toString() {
    int width = OooO00o;
    int height = OooO0O0;
    // 23 chars fit two ints of up to 11 characters each plus the "x", e.g.
    // "-2147483648x-2147483648".
    StringBuilder sb = new StringBuilder(23);
    sb.append(width);
    sb.append("x");
    sb.append(height);
    return sb.toString();
  }
}
