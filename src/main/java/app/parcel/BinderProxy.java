/*
 * Client-side base for a binder interface that holds the remote IBinder and its descriptor. A
 * subclass calls newRequestParcel, which already carries the interface token, writes its
 * arguments, then passes the parcel to transactForReply and reads the result from the returned
 * reply.
 */
package app.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * Sends code i as a blocking call (flag 0), and readException rethrows any exception the
     * remote side wrote into the reply. The request parcel is always recycled here, so callers
     * must not reuse it. On a RuntimeException the reply is recycled before rethrowing; on success
     * the caller owns the reply and must recycle it.
     */
    protected final Parcel transactForReply(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
