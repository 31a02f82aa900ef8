/*
 * Exception holding one connection result per API key, whose message lists every entry after a
 * prefix saying whether none or only some of the APIs are available.
 */
package app.api;

import api.connection.ApiKey;

import com.google.android.gms.common.internal.Preconditions;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class ApiAvailabilityException extends java.lang.Exception {

    /**
     * The constructor stores the caller's map itself, so later changes to that map show up in the
     * message.
     */
    private final ArrayMap<ApiKey<?>, ConnectionResult> resultsByClient;

    public ApiAvailabilityException(@RecentlyNonNull ArrayMap<ApiKey<?>, ConnectionResult> arrayMap) {
        this.resultsByClient = arrayMap;
    }

    @Override
    @NonNull
    public String getMessage() {
        List<String> arrayList = new ArrayList<>();
        // Starts true and turns false once any result returns true from OooOoo(). With an empty
        // map it stays true, so the message is the "None" prefix with nothing after it.
        boolean noneAvailable = true;
        for (ApiKey<?> key : this.resultsByClient.keySet()) {
            // checkNotNull throws if a key maps to null.
            ConnectionResult result = Preconditions.checkNotNull(this.resultsByClient.get(key));
            if (result.OooOoo()) {
                noneAvailable = false;
            }
            String api = key.getApiName();
            String resultText = String.valueOf(result);
            // Each entry reads as "apiName: result", and the builder is sized to exactly that
            // length.
            arrayList.add(new StringBuilder(String.valueOf(api).length() + 2 + resultText.length()).append(api).append(": ").append(resultText).toString());
        }

        StringBuilder sb = new StringBuilder();
        if (noneAvailable) {
            sb.append("None of the queried APIs are available. ");
        } else {
            sb.append("Some of the queried APIs are unavailable. ");
        }
        // For example, two entries join as "A: r1; B: r2".
        sb.append(TextUtils.join("; ", arrayList));
        return sb.toString();
    }
}
