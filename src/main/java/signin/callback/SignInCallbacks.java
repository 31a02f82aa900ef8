/*
 * Callback surface for sign-in results, with one method per outcome: sign-in, sign-in response,
 * sign-out, account resolution, auth resolution and access revocation. SignInCallbacksStub calls
 * these methods when a matching transaction arrives.
 */
package signin.callback;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zam;

public interface SignInCallbacks extends IInterface {

    void onSignInComplete(Status status, GoogleSignInAccount googleSignInAccount);

    void onSignInResponse(zag response);

    void onSignOutComplete(Status status);

    void onResolveAccountComplete(zam response);

    void onAuthResolved(ConnectionResult result, zab authResponse);

    void onRevokeAccessComplete(Status status);
}
