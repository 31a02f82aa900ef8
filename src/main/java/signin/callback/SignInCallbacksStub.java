/*
 * Receives sign-in callbacks over binder under the ISignInCallbacks descriptor. It matches the
 * transaction code, reads the arguments from the Parcel, calls the matching SignInCallbacks method
 * and writes an empty reply with no exception.
 */
package signin.callback;

import app.remote.InterfaceStub;
import app.remote.ParcelWriter;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zab;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zam;

public abstract class SignInCallbacksStub extends InterfaceStub implements SignInCallbacks {

    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            default:
                // Codes not listed, such as 1, 2 or 5, return false without writing to the reply,
                // so the transaction is reported as unhandled.
                return false;
            case 3:
                // Arguments are read in the order the sender wrote them; for code 3 that means a
                // ConnectionResult first, then a zab.
                onAuthResolved(ParcelWriter.readParcelable(data, ConnectionResult.CREATOR)
                        , ParcelWriter.readParcelable(data, zab.CREATOR));
                break;
            case 4:
                onSignOutComplete(ParcelWriter.readParcelable(data, Status.CREATOR));
                break;
            case 6:
                onRevokeAccessComplete(ParcelWriter.readParcelable(data, Status.CREATOR));
                break;
            case 7:
                onSignInComplete(ParcelWriter.readParcelable(data, Status.CREATOR)
                        , ParcelWriter.readParcelable(data, GoogleSignInAccount.CREATOR));
                break;
            case 8:
                onResolveAccountComplete(ParcelWriter.readParcelable(data, zam.CREATOR));
                break;
            case 9:
                onSignInResponse(ParcelWriter.readParcelable(data, zag.CREATOR));
                break;
        }
        // Each handled code writes only the no-exception marker, since none of the callbacks
        // returns a value.
        reply.writeNoException();
        return true;
    }
}
