/*
 * Remote sign-in service: requestSignIn sends a zak request together with the SignInCallbacks
 * object for replies, and throws RemoteException when the binder call fails.
 */
package signin.callback;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInRemoteService extends IInterface {

    void requestSignIn(zak request, SignInCallbacks callbacks)
            throws RemoteException;
}
