/*
 * Declares two sign-in Api entries: a public one built from SignInOptions and an internal one
 * built from SignInExtras. Each entry pairs a name, a client builder and its own client key.
 */
package signin;

import app.api.Api;

import com.google.android.gms.common.api.Scope;

import signin.callback.SignInClientImpl;

public final class SignInApi {

    private static final Api.ClientKey<SignInClientImpl> apiClientKey = new Api.ClientKey<>();

    private static final Api.ClientKey<SignInClientImpl> internalClientKey = new Api.ClientKey<>();

    /**
     * The builders and keys are initialized above the Api fields because static initializers run
     * in textual order, and the Api constructors would otherwise receive null.
     */
    public static final Api.ClientBuilder<SignInClientImpl, SignInOptions> apiClientBuilder = new SignInOptionsFactory();

    private static final Api.ClientBuilder<SignInClientImpl, SignInExtras> internalClientBuilder = new SignInClientFactory();

    private static final Scope profileScope = new Scope("profile");

    private static final Scope emailScope = new Scope("email");

    public static final Api<SignInOptions> API = new Api<>("SignIn.API", apiClientBuilder, apiClientKey);

    private static final Api<SignInExtras> INTERNAL_API = new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
}
