/*
 * Interface for results that expose a non-null Status.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public interface HasStatus {
    @RecentlyNonNull
    Status getStatus();
}
