/*
 * Client-side binder proxy for the sign-in button creator interface: it writes the wrapper and the
 * zau value into a request parcel, sends transaction code 2 and turns the returned binder back
 * into an IObjectWrapper.
 */
package certdata;

import app.remote.RemoteProxy;
import app.remote.ParcelWriter;

import miroto.IObjectWrapper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zau;

public final class SignInButtonCreatorProxy extends RemoteProxy implements ISignInButtonCreator {
  SignInButtonCreatorProxy(IBinder paramIBinder) {
    super(paramIBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
  }

  @Override
  public final IObjectWrapper newSignInButton(IObjectWrapper paramIObjectWrapper, zau paramzau) throws RemoteException {
    Parcel parcel = newRequestParcel();
    ParcelWriter.writeWrapper(parcel, paramIObjectWrapper);
    ParcelWriter.writeParcelable(parcel, paramzau);
    parcel = transactForReply(2, parcel);
    // The strong binder read from the reply becomes the returned wrapper, and the reply parcel is
    // recycled only after this read.
    paramIObjectWrapper = IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
    parcel.recycle();
    return paramIObjectWrapper;
  }
}
