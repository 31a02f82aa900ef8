/*
 * Wraps a remote binder as a PhenotypeService and fixes the descriptor to the IPhenotypeService
 * name. Its constructor is package-private and is called by PhenotypeClient.
 */
package phenotype;

import android.os.IBinder;

public final class PhenotypeServiceProxy extends InterfaceProxy implements PhenotypeService {

    PhenotypeServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
