/*
 * Builds the client for the public sign-in Api by creating a SignInClientImpl with the flag true
 * and the supplied SignInOptions.
 */
package signin;

import app.api.Api;
import app.api.ApiClient;

import com.google.android.gms.common.internal.ClientSettings;

import signin.callback.SignInClientImpl;

import android.content.Context;
import android.os.Looper;

final class SignInOptionsFactory extends Api.ClientBuilder {

    @Override
    public final Api.Client createClient(Context context, Looper looper, ClientSettings clientSettings
            , Object extras, ApiClient.ConnectionFailedListener failedListener
            , ApiClient.ConnectionCallbacks callbacks) {
        SignInOptions signInOptions = (SignInOptions)extras;
        // A null options object is replaced with SignInOptions.DEFAULT, so this path never hands
        // the client null options.
        SignInOptions options = signInOptions == null ? SignInOptions.DEFAULT : signInOptions;
        return new SignInClientImpl(context, looper, true, clientSettings
                , options, failedListener, callbacks);
    }
}
