/*
 * Finds barcodes in a frame by handing its pixels to one oO00OOO handle and returning the results
 * in a SparseArray keyed by an int per barcode. The Builder gathers a Context and a zzk, and build
 * wraps a new handle in a detector. detectInFrame picks one of three input paths: a bitmap, the
 * first image plane, or the grayscale buffer. isOperational and release4 forward to the same
 * handle, and release4 runs the parent's release before the handle's OooO0Oo.
 */
package barcode;

import com.google.android.gms.common.internal.Preconditions;

import vision.camera.Detector;
import vision.camera.Frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.vision.oO00OOO;
import com.google.android.gms.internal.vision.zzk;
import com.google.android.gms.internal.vision.zzs;
import com.google.android.gms.vision.barcode.Barcode;

import java.nio.ByteBuffer;

public final class BarcodeDetector extends Detector<Barcode> {
    /**
     * Detection, status and release calls all go through this one handle, which is created by a
     * single build call.
     */
    private final oO00OOO delegate;

    private BarcodeDetector(oO00OOO handle) {
        delegate = handle;
    }

    @Override
    @RecentlyNonNull
    public final SparseArray<Barcode> detectInFrame(@RecentlyNonNull Frame frame) {
        if (frame == null) throw new IllegalArgumentException("No frame supplied.");

        // The options are derived from the frame once; the plane path copies all but the first of
        // them into a new zzs.
        zzs detectionOptions = zzs.OooOo0O(frame);
        Bitmap bitmap = frame.getBitmap();
        Barcode[] barcodes;
        // If a frame carries more than one source, the bitmap is used before the planes, and the
        // planes before the grayscale buffer.
        if (bitmap != null) {
            barcodes = delegate.OooO0o(Preconditions.checkNotNull(frame.getBitmap()), detectionOptions);
            if (barcodes == null) {
                throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
            }
        } else if (frame.getPlanes() != null) {
            // Image planes: read the first plane, using its row stride
            ByteBuffer byteBuffer = Preconditions.checkNotNull(frame.getPlanes())[0].getBuffer();
            // Rebuilds the options with the first plane's row stride as the first argument and
            // keeps the other four fields unchanged.
            zzs detectionOptions1 = new zzs(Preconditions.checkNotNull(frame.getPlanes())[0]
                    .getRowStride(), detectionOptions.OooO0O0, detectionOptions.OooO0OO, detectionOptions.OooO0Oo, detectionOptions
                    .OooO0o0);

            barcodes = delegate.OooO0oO(Preconditions.checkNotNull(byteBuffer), detectionOptions1);
        } else {
            ByteBuffer byteBuffer = frame.getGrayscaleImageData();
            barcodes = delegate.OooO0oO(Preconditions.checkNotNull(byteBuffer), detectionOptions);
        }

        // The result count is passed only as a capacity hint.
        SparseArray<Barcode> barcodeSparseArray = new SparseArray<>(barcodes.length);

        for (Barcode barcode : barcodes) {
            // Keys are hash codes of each barcode's OooO0O0, and append on an existing key
            // replaces its value, so of two barcodes with equal hashes only the later one is kept.
            barcodeSparseArray.append(barcode.OooO0O0.hashCode(), barcode);
        }

        return barcodeSparseArray;
    }

    @Override
    public final boolean isOperational() {
        return delegate.OooO0OO();
    }

    @Override
    public final void release4() {
        super.release4();
        delegate.OooO0Oo();
    }

    public static class Builder {
        private Context context;
        private zzk options;

        public Builder(@RecentlyNonNull Context context) {
            this.context = context;
            options = new zzk();
        }

        @RecentlyNonNull
        public BarcodeDetector build() {
            oO00OOO handle = new oO00OOO(context, options);
            return new BarcodeDetector(handle);
        }

        @RecentlyNonNull
        public BarcodeDetector.Builder setFormats(int formats) {
            options.OooO00o = formats;
            return this;
        }
    }
}
