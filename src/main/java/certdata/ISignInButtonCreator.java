/*
 * Binder interface with one remote call that takes a wrapped object and a zau value and returns a
 * wrapped sign-in button.
 */
package certdata;

import android.os.IInterface;
import android.os.RemoteException;

import miroto.IObjectWrapper;

import com.google.android.gms.common.internal.zau;

public interface ISignInButtonCreator extends IInterface {
  IObjectWrapper newSignInButton(IObjectWrapper paramIObjectWrapper, zau paramzau) throws RemoteException;
}
