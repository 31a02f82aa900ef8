/*
 * Options type for the internal sign-in Api. Its static getExtras is what SignInClientFactory
 * passes to each client it builds.
 */
package signin;

import app.api.Api;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class SignInExtras implements Api.ApiOptions {

    public static Bundle getExtras() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
