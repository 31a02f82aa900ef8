/*
 * Builds the client for the internal sign-in Api. It creates a SignInClientImpl with the flag
 * false and the bundle returned by SignInExtras.getExtras(), not the options object it is given.
 */
package signin;

import app.api.Api;
import app.api.ApiClient;

import com.google.android.gms.common.internal.ClientSettings;

import signin.callback.SignInClientImpl;

import android.content.Context;
import android.os.Looper;

final class SignInClientFactory extends Api.ClientBuilder {

    @Override
    public final Api.Client createClient(Context context, Looper looper, ClientSettings clientSettings
            , Object extras, ApiClient.ConnectionFailedListener failedListener
            , ApiClient.ConnectionCallbacks callbacks) {
        // A non-SignInExtras argument fails here with a ClassCastException, while null passes the
        // cast.
        SignInExtras signInExtras = (SignInExtras)extras;
        return new SignInClientImpl(context, looper, false, clientSettings
                , SignInExtras.getExtras(), failedListener, callbacks);
    }
}
