/*
 * Callback that receives a result of type R, which must expose a Status.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

public interface ResultCallback<R extends HasStatus> {
    void onResult(@RecentlyNonNull R param1R);
}
