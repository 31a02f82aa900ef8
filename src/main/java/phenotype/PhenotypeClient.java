/*
 * Client for a bound service identified by the IPhenotypeService descriptor. It passes its
 * settings and listeners to the base class, supplies the start action and descriptor strings, and
 * turns the IBinder it receives into a PhenotypeService.
 */
package phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ApiClient;

import com.google.android.gms.common.internal.ClientSettings;

public final class PhenotypeClient extends com.google.android.gms.common.internal.OooO0OO_2 {

    public PhenotypeClient(Context context, Looper looper, ClientSettings clientSettings,
            ApiClient.ConnectionFailedListener failedListener, ApiClient.ConnectionCallbacks callbacks) {
        super(context, looper, 51, clientSettings, failedListener, callbacks);
    }

    @Override
    public final int OooOO0O() {
        return 11925000;
    }

    @Override
    protected final IInterface OooOOo(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface finds an object attached under this descriptor in the same process.
        // If that object implements PhenotypeService it is used directly; otherwise the binder is
        // wrapped in a PhenotypeServiceProxy.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        if (iInterface instanceof PhenotypeService) {
            return (PhenotypeService)iInterface;
        }
        return new PhenotypeServiceProxy(iBinder);
    }

    @Override
    protected final String OooOoo() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    protected final String OooOoo0() {
        return              "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }
}
