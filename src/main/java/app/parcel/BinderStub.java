/*
 * Server-side base for a binder interface. The constructor attaches itself under a descriptor so
 * that a local query for that descriptor returns this object, and onTransact checks each incoming
 * call before passing it to dispatchTransact, which subclasses override.
 */
package app.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    /**
     * This default handles no codes, so until a subclass overrides it every user call code makes
     * onTransact return false.
     */
    protected boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return false;
    }

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean zOnTransact = false;
        // Codes above LAST_CALL_TRANSACTION are system codes and go to Binder first; user codes
        // must start with this interface's token, or enforceInterface throws.
        if (i > IBinder.LAST_CALL_TRANSACTION) {
            zOnTransact = super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        if (zOnTransact) {
            return true;
        }
        return dispatchTransact(i, parcel, parcel2, i2);
    }
}
