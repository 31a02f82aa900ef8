/*
 * Client-side IInterface base that keeps the remote IBinder along with its descriptor. asBinder
 * returns that binder, and subclasses such as PhenotypeServiceProxy supply the descriptor.
 */
package phenotype;

import android.os.IBinder;
import android.os.IInterface;

public class InterfaceProxy implements IInterface {

    private final IBinder binder;

    private final String interfaceDescriptor;

    protected InterfaceProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
