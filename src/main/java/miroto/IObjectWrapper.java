/*
 * Declares the binder interface for wrapped objects. It holds a stub base for local
 * implementations and a nested proxy for remote binders, and asInterface picks between the two for
 * a given binder.
 */
package miroto;

import app.parcel.BinderProxy;
import app.parcel.BinderStub;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public interface IObjectWrapper extends IInterface {

	class ObjectWrapperStub extends BinderStub implements IObjectWrapper {

		public static final class ObjectWrapperProxy extends BinderProxy implements
				IObjectWrapper {

			ObjectWrapperProxy(IBinder binder) {
				super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
			}
		}
		/**
		 * Create a new instance.
		 */
		public ObjectWrapperStub() {

			super("com.google.android.gms.dynamic.IObjectWrapper");
		}

		/**
		 * Returns the local implementation of the binder, or a proxy for it.
		 */
		@RecentlyNonNull
		static public IObjectWrapper asInterface(@RecentlyNonNull IBinder binder) {

			if (binder == null) {
				return null;
			}
			// queryLocalInterface gives the local object only when the binder is in this process
			// and registered under this descriptor. Any other binder is wrapped in a new proxy.
			IInterface iface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
			return (iface instanceof IObjectWrapper) ? (IObjectWrapper) iface
					: new ObjectWrapperProxy(binder);
		}
	}
}
