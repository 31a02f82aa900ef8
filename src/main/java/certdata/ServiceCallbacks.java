/*
 * Binder interface with a single getService call that passes an OooOO0_2 callbacks object and a
 * GetServiceRequest that may be null.
 */
package certdata;

import android.os.IInterface;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface ServiceCallbacks extends IInterface {
  void getService(@RecentlyNonNull com.google.android.gms.common.internal.OooOO0_2 paramCallbacks, @Nullable GetServiceRequest paramGetServiceRequest);
}
