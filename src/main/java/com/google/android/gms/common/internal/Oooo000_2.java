/*
 * Parcelable creator for BinderWrapper, which reads its own contents through its Parcel
 * constructor.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class Oooo000_2 implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new BinderWrapper(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given size with every entry null.
    return new BinderWrapper[size];
  }
}
