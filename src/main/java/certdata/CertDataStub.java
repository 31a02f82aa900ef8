/*
 * Server side of the CertData binder, plus asInterface, which returns null for a null binder, the
 * local object when caller and implementation share a process, and a CertDataProxy otherwise.
 * dispatchTransact maps code 1 to getCertData and code 2 to getCertVersion and writes each result
 * into the reply.
 */
package certdata;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.BinderStub;
import app.parcel.ParcelUtils;
import miroto.IObjectWrapper;

public abstract class CertDataStub extends BinderStub implements CertData
{
    public static CertData asInterface(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (iinterface instanceof CertData)
        {
            return (CertData)iinterface;
        } else
        {
            return new CertDataProxy(ibinder);
        }
    }

    public CertDataStub()
    {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    protected final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        switch (i)
        {
        default:
            // Unknown codes return false, leaving them unhandled here.
            return false;

        case 1:
            IObjectWrapper certData = getCertData();
            // writeNoException comes before the payload, matching the standard AIDL reply layout.
            parcel1.writeNoException();
            ParcelUtils.writeStrongInterface(parcel1, certData);
            return true;

        case 2:
            int version = getCertVersion();
            parcel1.writeNoException();
            parcel1.writeInt(version);
            return true;
        }
    }
}
