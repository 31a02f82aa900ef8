/*
 * Api.Client for sign-in that accepts a callbacks object and can be disconnected.
 */
package signin;

import app.api.Api;

import signin.callback.SignInCallbacks;

public interface SignInClient extends Api.Client {

    void setCallbacks(SignInCallbacks signInCallbacks);

    void disconnect();
}
