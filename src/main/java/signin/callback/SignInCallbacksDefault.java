/*
 * Callbacks implementation whose methods all ignore their arguments. It suits callers that need a
 * SignInCallbacks binder but not its results, while SignInCallbacksStub still decodes and answers
 * each transaction.
 */
package signin.callback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zam;

public class SignInCallbacksDefault extends SignInCallbacksStub {

    @Override
    public final void onSignInComplete(Status status, GoogleSignInAccount googleSignInAccount) {
        // do nothing
    }

    @Override
    public final void onSignInResponse(zag paramResponse) {
        // do nothing
    }

    @Override
    public final void onSignOutComplete(Status status) {
        // do nothing
    }

    /**
     * Unlike the other five methods, this one is not final. A subclass can therefore react to
     * account resolution while the rest stay no-ops.
     */
    @Override
    public void onResolveAccountComplete(zam response) {
        // do nothing
    }

    @Override
    public final void onAuthResolved(ConnectionResult result, zab authResponse) {
        // do nothing
    }

    @Override
    public final void onRevokeAccessComplete(Status status) {
        // do nothing
    }
}
