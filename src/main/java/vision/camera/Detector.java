/*
 * Base class for detectors. Subclasses implement detectInFrame, and detect wraps its results with
 * normalized frame metadata and passes them to the current Processor. The processor is set,
 * replaced and released under one lock, and detect throws while none is set.
 */
package vision.camera;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public abstract class Detector<T> {
    private final Object lock = new Object();
    @GuardedBy("processorLock")
    @Nullable
    private Processor<T> processor;

    /**
     * Result bundle handed to a Processor: the detected items, the normalized metadata copy and
     * the isOperational flag.
     */
    public static class Detections<T> {
        private final boolean detectionFlag;
        private final SparseArray<T> detectedItems;
        private final Frame.Metadata frameMetadata;

        public Detections(@RecentlyNonNull SparseArray<T> detectedItems, @RecentlyNonNull Frame.Metadata frameMetadata, boolean detectionFlag) {
            this.detectedItems = detectedItems;
            this.frameMetadata = frameMetadata;
            this.detectionFlag = detectionFlag;
        }

        @RecentlyNonNull
        public SparseArray<T> getDetectedItems() {
            return this.detectedItems;
        }
    }

    public interface Processor<T> {
        void receiveDetections(@RecentlyNonNull Detections<T> detections);

        void release();
    }

    public boolean isOperational() {
        return true;
    }

    public void detect(@RecentlyNonNull Frame frame) {
        // Works on a copy so that normalizeDimensions does not change the caller's frame metadata.
        Frame.Metadata metadata2 = new Frame.Metadata(frame.getMetadata());
        metadata2.normalizeDimensions();
        SparseArray<T> items = detectInFrame(frame);
        boolean isOperational = isOperational();
        Detections<T> detections2 = new Detections<T>(items, metadata2, isOperational);
        // With no processor set this throws IllegalStateException; CameraSource's processing loop
        // catches it for that frame.
        synchronized (lock) {
            if (processor == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            processor.receiveDetections(detections2);
        }
    }

    @RecentlyNonNull
    public abstract SparseArray<T> detectInFrame(@RecentlyNonNull Frame frame);

    /**
     * Releases and clears the processor; a second call finds null and does nothing.
     */
    public void release() {
        synchronized (lock) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    /**
     * Any previous processor is released before the new one replaces it.
     */
    public void setProcessor(@RecentlyNonNull Processor<T> processor2) {
        synchronized (lock) {
            if (processor != null) {
                processor.release();
            }
            processor = processor2;
        }
    }
}
