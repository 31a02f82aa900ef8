/*
 * Caches per minimum APK version the error code for clients that need sign-in, so repeated checks
 * can skip asking the availability object, and clients without sign-in get 0 at once. clear
 * empties the cache so later calls query again.
 */
package certdata;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import app.api.Api;

public final class ApiAvailabilityCache {
  private final SparseIntArray cache = new SparseIntArray();
  private com.google.android.gms.common.OooO0O0_2 availability;

  public ApiAvailabilityCache(@NonNull com.google.android.gms.common.OooO0O0_2 paramAvailability) {
    Preconditions.checkNotNull(paramAvailability);
    this.availability = paramAvailability;
  }

  public final int getErrorCode(@NonNull Context paramContext, @NonNull Api.Client paramClient) {
    Preconditions.checkNotNull(paramContext);
    Preconditions.checkNotNull(paramClient);
    int j = -1;
    if (!paramClient.requiresSignIn())
      return 0;
    int k = paramClient.getMinApkVersion();
    // -1 marks a version with no cached entry.
    int i = this.cache.get(k, -1);
    if (i != -1)
      return i;
    // A higher version already known to be available means this one is too.
    for (int b = 0; b < this.cache.size(); b++) {
      int m = this.cache.keyAt(b);
      // For example, with 200 cached as 0, asking for 150 finds 200 > 150 with code 0, returns 0
      // without a query and caches 150 as 0.
      if (m > k && this.cache.get(m) == 0) {
        j = 0;
        break;
      }
    }
    i = j;
    if (j == -1)
      i = this.availability.OooO0o(paramContext, k);
    this.cache.put(k, i);
    return i;
  }

  public final void clear() {
    this.cache.clear();
  }
}
