/*
 * Unsupported-operation exception that names the feature that is missing.
 */
package app.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    private final Feature feature;

    public MissingFeatureException(@RecentlyNonNull Feature feature) {
        this.feature = feature;
    }

    @Override
    @RecentlyNonNull
    public final String getMessage() {
        String featureText = String.valueOf(this.feature);
        // The message is "Missing " plus the feature's string form, so a null feature gives
        // "Missing null"; the 8 extra characters of capacity cover the prefix.
        return new StringBuilder(featureText.length() + 8).append("Missing ").append(featureText).toString();
    }
}
