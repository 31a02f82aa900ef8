/*
 * Client-side base for a binder interface that holds the remote IBinder and its descriptor. A
 * subclass gets a request parcel with the interface token from newRequestParcel and writes its
 * arguments. It then either calls transactForReply to get a reply it reads and recycles, or calls
 * transactAndCheck when only a remote exception matters. Both methods recycle the request.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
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

    // Always sends transaction code 2; the code argument is not used.
    protected final Parcel transactForReply(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking call that waits for the reply.
            this.binder.transact(2, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Sends code i as a blocking call, and readException rethrows any error the remote side
     * reported. Both parcels are recycled whatever the outcome, so the caller keeps neither and
     * gets no result back.
     */
    protected final void transactAndCheck(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
        } finally {
            parcel.recycle();
            parcelObtain.recycle();
        }
    }
}
