/*
 * Holds an IBinder together with an interface descriptor string. asBinder hands that binder back,
 * so an IInterface wrapper can expose its remote object.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;

public class BinderInterface implements IInterface {

    private final IBinder binder;

    private final String interfaceDescriptor;

    protected BinderInterface(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
