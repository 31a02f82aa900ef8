/*
 * Presents a binder as a FlagProvider by passing the binder and an interface descriptor to the
 * BinderInterface base.
 */
package flags;

import ipc.BinderInterface;

import android.os.IBinder;

public final class FlagProviderProxy extends BinderInterface implements FlagProvider {

    /**
     * Create a new instance.
     */
    FlagProviderProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.flags.IFlagProvider");

    }
}
