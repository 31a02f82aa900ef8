/*
 * Client side of the CertData binder: each call sends one transaction, code 1 for the data and
 * code 2 for the version, reads the reply and recycles it.
 */
package certdata;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.BinderProxy;
import miroto.IObjectWrapper;

public final class CertDataProxy extends BinderProxy implements CertData
{

    CertDataProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final IObjectWrapper getCertData()
        throws RemoteException
    {
        Parcel parcel = transactForReply(1, newRequestParcel());
        IObjectWrapper obj = IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        // The reply is read fully before recycling, since a recycled parcel may be reused.
        parcel.recycle();
        return obj;
    }

    @Override
    public final int getCertVersion()
        throws RemoteException
    {
        Parcel parcel = transactForReply(2, newRequestParcel());
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }
}
