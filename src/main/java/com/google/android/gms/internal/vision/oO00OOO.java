/*
 * Client handle for a barcode detector that runs in a dynamically loaded module. The constructor
 * passes its handle tag and module name to oO0O00o0 and stores the detector options before it
 * calls OooO0o0(). OooO00o looks up the creator binder in the module. It uses a local interface
 * when one is present and otherwise wraps the binder in a proxy, then asks the creator for a
 * detector built from the context and options. The bitmap and byte-buffer detect methods return an
 * empty array when OooO0OO() is false.
 */
package com.google.android.gms.internal.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.vision.barcode.Barcode;

import java.nio.ByteBuffer;

public final class oO00OOO extends oO0O00o0 {
    private final zzk OooO;

    public oO00OOO(Context context, zzk barcodeDetectorOptions) {
        super(context, "BarcodeNativeHandle", "barcode");
        this.OooO = barcodeDetectorOptions;
        OooO0o0();
    }

    @Override
    protected final void OooO0O0() throws RemoteException {
        if (OooO0OO()) {
            OooOo0.OooOO0_2.OooO0o((ooo0Oo0) OooO0o0()).OooO00o();
        }
    }

    @Override
    @Nullable
    protected final Object OooO00o(DynamiteModule dynamiteModule, Context context) throws RemoteException {
        oO0O000o nativeBarcodeDetectorCreator;
        IBinder binder = dynamiteModule.OooO0O0("com.google.android.gms.vision.barcode.ChimeraNativeBarcodeDetectorCreator");
        // A null binder means the module exposes no creator, and the method returns null instead
        // of a detector.
        if (binder == null) {
            nativeBarcodeDetectorCreator = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
            // An in-process implementation is used directly; otherwise calls go through the
            // oO0O00O binder proxy.
            if (queryLocalInterface instanceof oO0O000o) {
                nativeBarcodeDetectorCreator = (oO0O000o) queryLocalInterface;
            } else {
                nativeBarcodeDetectorCreator = new oO0O00O(binder);
            }
        }
        if (nativeBarcodeDetectorCreator == null) {
            return null;
        }
        return nativeBarcodeDetectorCreator.OooOo0O(OooOoOO.o00Oo0_2.Oooo0o(context), OooOo0.OooOO0_2.OooO0o(this.OooO));
    }

    public final Barcode[] OooO0o(Bitmap bitmap, zzs detectionOptions) {
        if (!OooO0OO()) {
            // An empty array rather than null lets callers iterate the result without a null
            // check.
            return new Barcode[0];
        }
        try {
            return OooOo0.OooOO0_2.OooO0o((ooo0Oo0) OooO0o0()).OooOOo(OooOoOO.o00Oo0_2.Oooo0o(bitmap), detectionOptions);
        } catch (RemoteException unused) {
            return new Barcode[0];
        }
    }

    public final Barcode[] OooO0oO(ByteBuffer byteBuffer, zzs detectionOptions) {
        if (!OooO0OO()) {
            return new Barcode[0];
        }
        try {
            return OooOo0.OooOO0_2.OooO0o((ooo0Oo0) OooO0o0()).OooOOO0(OooOoOO.o00Oo0_2.Oooo0o(byteBuffer), detectionOptions);
        } catch (RemoteException unused) {
            return new Barcode[0];
        }
    }
}
