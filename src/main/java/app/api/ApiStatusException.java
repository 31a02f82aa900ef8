/*
 * Exception built from a Status that keeps the Status and derives its message from it.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {
    @Deprecated
    @RecentlyNonNull
    protected final Status status;

    public ApiStatusException(@RecentlyNonNull Status status) {
        // The message is OooOo(), then ": ", then OooOoO(); a null OooOoO() is written as empty
        // text, and 13 is only the starting capacity.
        super(new StringBuilder(13).append(status.OooOo()).append(": ").append(status.OooOoO() != null ? status.OooOoO() : "").toString());
        this.status = status;
    }
}
