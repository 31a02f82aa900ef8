/*
 * Binder interface returning certificate data as a wrapped object and an integer version, each
 * call able to throw RemoteException.
 */
package certdata;

import android.os.IInterface;
import android.os.RemoteException;

import miroto.IObjectWrapper;

public interface CertData extends IInterface
{
    IObjectWrapper getCertData() throws RemoteException;

    int getCertVersion() throws RemoteException;
}
