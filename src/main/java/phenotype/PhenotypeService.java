/*
 * Marker type for the service binder; it adds no methods to IInterface.
 */
package phenotype;

import android.os.IInterface;

public interface PhenotypeService extends IInterface {
}
