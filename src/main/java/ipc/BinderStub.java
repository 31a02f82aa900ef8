/*
 * Server-side Binder base that registers itself as the local object for a descriptor and routes
 * incoming transactions. System codes go to Binder first, user codes are checked against the
 * descriptor, and dispatchTransaction handles whatever is still unhandled.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    protected BinderStub(String interfaceDescriptor) {
        // attachInterface makes queryLocalInterface with this descriptor return this object, so
        // callers in the same process reach it without a proxy.
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        boolean handled = false;
        // Codes above 0xFFFFFF lie outside the user call range of 1 to 0xFFFFFF and are offered to
        // Binder's own handling first. A code such as 3 instead goes through enforceInterface,
        // which rejects data whose descriptor token does not match.
        if (code > 0xFFFFFF) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (!handled) {
            handled = dispatchTransaction(code, data, reply, flags);
        }
        return handled;
    }

    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
