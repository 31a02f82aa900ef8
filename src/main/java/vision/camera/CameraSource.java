/*
 * Opens an android.hardware.Camera with the requested facing and picks the preview size,
 * frame-rate range, rotation and focus mode closest to the request. It then streams NV21 preview
 * frames to a Detector on a dedicated thread. The camera's preview callback hands each filled
 * buffer to FrameProcessingRunnable, which keeps only the newest frame, wraps it in a Frame, runs
 * the detector and returns the buffer to the camera. Preview buffers are tracked in
 * bytesToByteBuffer so that callback arrays map back to their ByteBuffer. Build with Builder, then
 * call start; stopCamera and release tear down under cameraLock.
 */
package vision.camera;

import com.google.android.gms.common.internal.Preconditions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public class CameraSource {
    private @Nullable String focusMode;

    /**
     * Maps each preview byte array, by identity, to the ByteBuffer wrapping it. setNextFrame
     * ignores any callback array that is not in this map, and stopCamera empties it.
     */
    private final IdentityHashMap<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();
    @Nullable private Thread processingThread;
    private FrameProcessingRunnable processingRunnable;
    /**
     * Guards camera and serialises start, stopCamera and release against each other.
     */
    private final Object cameraLock = new Object();
    /**
     * Requested preview size. createCamera picks the supported size whose summed width and height
     * distance from these values is smallest.
     */
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    /**
     * Requested frame rate. createCamera multiplies it by 1000 to compare it with the camera's fps
     * ranges.
     */
    private float requestedFps = 30.0f;
    private boolean autoFocus = false;
    /**
     * Chosen preview size, set by createCamera. It sizes the preview buffers and gives each Frame
     * its width and height.
     */
    private Size previewSize;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Context context;
    /**
     * Quarter turns, 0 to 3, that the image is rotated. It is computed in createCamera and stamped
     * on every Frame.
     */
    private int cameraRotation;
    @Nullable
    private SurfaceTexture surfaceTexture;

    @GuardedBy("cameraLock")
    @Nullable
    private Camera camera;

    /**
     * Runs on the camera's callback thread and forwards each filled buffer to the processing
     * runnable. That runnable exists only after build has been called.
     */
    private final class CameraPreviewCallback implements Camera.PreviewCallback {
        @Override
        public final void onPreviewFrame(byte[] data, Camera camera) {
            processingRunnable.setNextFrame(data, camera);
        }
    }

    /**
     * Collects settings on a new CameraSource. build is what attaches the frame processor, so a
     * source obtained without build has no processingRunnable.
     */
    public static class Builder {
        private CameraSource source;
        private final Detector<?> detector;
        public Builder(@RecentlyNonNull Context context, @RecentlyNonNull Detector<?> detector) {
            this.source = new CameraSource();
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.detector = detector;
            this.source.context = context;
        }

        @RecentlyNonNull
        public CameraSource build() {
            // Creating it as an inner instance lets the runnable read this source's previewSize,
            // cameraRotation and camera.
            this.source.processingRunnable = this.source.new FrameProcessingRunnable(this.detector);
            return this.source;
        }

        @RecentlyNonNull
        public Builder setAutoFocus(boolean value) {
            this.source.autoFocus = value;
            return this;
        }

        @RecentlyNonNull
        public Builder setFacing(int facing) {
            // Only 0 and 1 are accepted. createCamera compares this value with each camera's
            // CameraInfo.facing.
            if ((facing != 0) && (facing != 1)) {
                throw new IllegalArgumentException(new StringBuilder(27).append("Invalid camera: ").append(facing).toString());
            }
            this.source.facing = facing;
            return this;
        }

        @RecentlyNonNull
        public Builder setRequestedPreviewSize(int width, int height) {
            // Each side must lie from 1 to 1000000; for example 0x480 or 2000000x10 throws.
            if ((width <= 0) || (width > 1000000) || (height <= 0) || (height > 1000000)) {
                throw new IllegalArgumentException(new StringBuilder(45).append("Invalid preview size: ").append(width).append("x").append(height).toString());
            }
            this.source.requestedPreviewWidth = width;
            this.source.requestedPreviewHeight = height;
            return this;
        }
    }

    /**
     * Opens the first camera whose facing matches, configures it and registers four preview
     * buffers. It throws IOException when no camera, preview size or fps range fits. It runs under
     * cameraLock when called from start.
     */
    @SuppressLint("InlinedApi")
    private final Camera createCamera() throws IOException {
        int selectedCamera = facing;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = 0;
        // Scans camera ids in order. cameraId becomes -1 when no camera has the requested facing.
        while (true) {
            if (cameraId < Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (cameraInfo.facing == selectedCamera) {
                    break;
                }
                cameraId++;
                continue;
            }
            cameraId = -1;
            break;
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(cameraId);
        int desiredWidth = requestedPreviewWidth;
        int desiredHeight = requestedPreviewHeight;
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> previewSizeArrayList = params.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizeList = params.getSupportedPictureSizes();
        // Pairs each preview size with the first picture size of nearly the same aspect ratio,
        // within 0.01. For example, preview 1280x720 (1.778) pairs with picture 1920x1080 (1.778),
        // while previews with no match are left out.
        List<CameraSource.SizePair> sizePairs = new ArrayList<>();
        for (Camera.Size previewSizeItem : previewSizeArrayList) {
            float previewSizeRatio = (float) previewSizeItem.width / (float) previewSizeItem.height;
            for (Camera.Size pictureSizeItem : pictureSizeList) {
                float pictureSizeRatio = (float) pictureSizeItem.width / (float) pictureSizeItem.height;
                if (Math.abs(previewSizeRatio - pictureSizeRatio) < 0.01f) {
                    sizePairs.add(new CameraSource.SizePair(previewSizeItem, pictureSizeItem));
                    break;
                }
            }
        }
        // When no ratio matches at all, every preview size is used with no picture size, so
        // setPictureSize is skipped later.
        if (sizePairs.size() == 0) {
            for (Camera.Size previewSizeItem : previewSizeArrayList) {
                sizePairs.add(new CameraSource.SizePair(previewSizeItem, null));
            }
        }
        CameraSource.SizePair selectedPair = null;
        int minDiff = Integer.MAX_VALUE;
        // Picks the pair with the smallest summed width and height distance. With a request of
        // 1024x768, 960x720 scores 64+48=112 and beats 1280x720 at 256+48=304. On a tie the
        // earlier pair is kept.
        for (CameraSource.SizePair pair : sizePairs) {
            Size pairPreview = pair.getPreview();
            int diff = Math.abs(pairPreview.getWidth() - desiredWidth) + Math.abs(pairPreview.getHeight() - desiredHeight);
            if (diff < minDiff) {
                minDiff = diff;
                selectedPair = pair;
            }
        }
        SizePair sizePair = selectedPair;
        // This is null only when the camera reports no preview sizes.
        if (sizePair == null) {
            throw new IOException("Could not find suitable preview size.");
        }
        Size pictureSize = sizePair.getPicture();
        Size chosenPreviewSize = sizePair.getPreview();
        previewSize = chosenPreviewSize;
        int[] selectedFpsRange = null;
        int minFpsDiff = Integer.MAX_VALUE;
        // Camera fps ranges are scaled by 1000, so 30 fps becomes 30000. The range [30000,30000]
        // scores 0 and beats [15000,30000], which scores 15000+0.
        int desiredFps = (int) (requestedFps * 1000.0f);
        for (int[] fpsRange : camera.getParameters().getSupportedPreviewFpsRange()) {
            int lowDiff = desiredFps - fpsRange[0];
            int highDiff = desiredFps - fpsRange[1];
            int fpsDiff = Math.abs(lowDiff) + Math.abs(highDiff);
            if (fpsDiff < minFpsDiff) {
                minFpsDiff = fpsDiff;
                selectedFpsRange = fpsRange;
            }
        }
        int[] previewFpsRange = selectedFpsRange;
        if (previewFpsRange == null) {
            throw new IOException("Could not find suitable preview frames per second range.");
        }
        Camera.Parameters parameters2 = camera.getParameters();
        if (pictureSize != null) {
            parameters2.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
        }
        parameters2.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        parameters2.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);
        // NV21 is also the format declared on each Frame and the one used to size the preview
        // buffers.
        parameters2.setPreviewFormat(ImageFormat.NV21);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees;
        // Converts the display's rotation index into the degrees the screen is turned.
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
            default:
                new StringBuilder(31).append("Bad rotation value: ").append(rotation);
                degrees = 0;
                break;
        }
        Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo2);
        int angle;
        int displayAngle;
        // Front cameras are mirrored, so the display angle is the inverse of the image angle. For
        // example, orientation 270 with the screen at 0 gives angle 270 and display angle 90. For
        // a back camera with orientation 90 and the screen at 90, both are (90-90+360)%360 = 0.
        if (cameraInfo2.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int rotated = (cameraInfo2.orientation + degrees) % 360;
            int mirrored = (360 - rotated) % 360;
            angle = rotated;
            displayAngle = mirrored;
        } else {
            int rotated = (cameraInfo2.orientation - degrees + 360) % 360;
            displayAngle = rotated;
            angle = rotated;
        }
        // Quarter turns passed to each Frame. An angle of 270 gives 3, which
        // Metadata.normalizeDimensions treats as sideways.
        cameraRotation = angle / 90;
        camera.setDisplayOrientation(displayAngle);
        parameters2.setRotation(angle);
        // A preset focus mode is kept only when the device supports it. Otherwise it is cleared so
        // that the autofocus fallback below can apply.
        if (focusMode != null) {
            if (parameters2.getSupportedFocusModes().contains(focusMode)) {
                parameters2.setFocusMode(focusMode);
            } else {
                String.format("FocusMode %s is not supported on this device.", focusMode);
                focusMode = null;
            }
        }
        // When autofocus is requested and no usable mode is set, continuous-video is chosen if the
        // device offers it. focusMode then records the mode that was applied.
        if ((focusMode == null) && autoFocus && parameters2.getSupportedFocusModes().contains("continuous-video")) {
            parameters2.setFocusMode("continuous-video");
            focusMode = "continuous-video";
        }
        // Parameters are applied before the callback and buffers are registered, so frames arrive
        // in the configured size and format.
        camera.setParameters(parameters2);
        camera.setPreviewCallbackWithBuffer(new CameraPreviewCallback());
        // Four buffers circulate between the camera and the processing thread. While all four are
        // held, the camera has no buffer to fill and skips frames until one is returned.
        camera.addCallbackBuffer(createPreviewBuffer(previewSize));
        camera.addCallbackBuffer(createPreviewBuffer(previewSize));
        camera.addCallbackBuffer(createPreviewBuffer(previewSize));
        camera.addCallbackBuffer(createPreviewBuffer(previewSize));
        return camera;
    }

    /**
     * Holds a preview size and an optional picture size with a matching aspect ratio, copied into
     * Size objects.
     */
    static final class SizePair {
        private Size preview;
        private Size picture;

        public SizePair(Camera.Size previewSize, @Nullable Camera.Size pictureSize) {
            preview = new Size(previewSize.width, previewSize.height);
            if (pictureSize != null) {
                picture = new Size(pictureSize.width, pictureSize.height);
            }
        }

        public final Size getPreview() {
            return preview;
        }

        @Nullable
        public final Size getPicture() {
            return picture;
        }
    }

    /**
     * Allocates one NV21 frame buffer and records it in bytesToByteBuffer. For 640x480 at 12 bits
     * per pixel, 640*480*12/8 = 460800, and the extra byte makes 460801.
     */
    @SuppressLint("InlinedApi")
    private final byte[] createPreviewBuffer(Size size) {
        int format = ImageFormat.NV21;
        // The long cast keeps width times height times bits per pixel from overflowing int.
        double result = (long) size.getHeight() * size.getWidth() * ImageFormat.getBitsPerPixel(format) / 8.0;
        byte[] bufferResult = new byte[(int) Math.ceil(result) + 1];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bufferResult);
        // Callbacks deliver the raw array, so the ByteBuffer must be backed by exactly this array
        // for the map lookup and array() to round-trip.
        if ((!byteBuffer.hasArray()) || (byteBuffer.array() != bufferResult)) {
            throw new IllegalStateException("Failed to create valid buffer for camera source.");
        }
        bytesToByteBuffer.put(bufferResult, byteBuffer);
        return bufferResult;
    }

    /**
     * Shares pendingFrameData between the camera callback thread (setNextFrame) and the processing
     * thread (run), guarded by lock. Only the newest unprocessed frame is kept.
     */
    private final class FrameProcessingRunnable implements Runnable {
        private @Nullable Detector<?> detector;
        /**
         * Base for frame timestamps, so each timestamp is the milliseconds since this runnable was
         * created.
         */
        private long startTimeMillis = SystemClock.elapsedRealtime();
        private final Object lock = new Object();
        private boolean active = true;
        private long pendingTimeMillis;
        private int pendingFrameId = 0;
        private @Nullable ByteBuffer pendingFrameData;

        /**
         * Releases the detector once; later calls do nothing because the field is nulled.
         */
        @SuppressLint("Assert")
        final void release() {
            if (detector != null) {
                detector.release();
                detector = null;
            }
        }
        /**
         * notifyAll wakes run so that it resumes waiting for a frame or exits when set inactive.
         */
        final void setActive(boolean active) {
            synchronized (lock) {
                this.active = active;
                lock.notifyAll();
            }
        }
        final void setNextFrame(byte[] data, Camera camera) {
            synchronized (lock) {
                // An older frame that has not been processed is dropped. Its buffer goes back to
                // the camera so the pool of four does not drain.
                if (this.pendingFrameData != null) {
                    camera.addCallbackBuffer(this.pendingFrameData.array());
                    this.pendingFrameData = null;
                }
                // Arrays not in the map, such as those arriving after stopCamera cleared it, are
                // ignored and not re-queued.
                if (!bytesToByteBuffer.containsKey(data)) {
                    return;
                }
                // Each accepted frame gets a rising sequence number and a timestamp relative to
                // startTimeMillis.
                this.pendingTimeMillis = SystemClock.elapsedRealtime() - this.startTimeMillis;
                this.pendingFrameId++;
                this.pendingFrameData = bytesToByteBuffer.get(data);
                lock.notifyAll();
            }
        }

        FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        @SuppressLint("InlinedApi")
        @Override
        public final void run() {
            while (true) {
                ByteBuffer outputFrame = null;
                Frame frame = null;
                synchronized (lock) {
                    // Sleeps until a frame arrives or the runnable is deactivated; an interrupt
                    // ends the thread.
                    while (active && (pendingFrameData == null)) {
                        try {
                            lock.wait();
                        } catch (InterruptedException ex) {
                            return;
                        }
                    }
                    // Deactivation wins over a pending frame, so stopCamera's join returns without
                    // another detection.
                    if (!active) {
                        return;
                    }
                    // Detector.detect swaps width and height when the rotation is odd.
                    frame = new Frame.FrameBuilder().setImageData(pendingFrameData, previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21).setSequenceNumber(this.pendingFrameId).setTimestampMillis(this.pendingTimeMillis).setRotation(cameraRotation).build();
                    // Taking the buffer out of pendingFrameData keeps setNextFrame from recycling
                    // it while the detector reads it.
                    outputFrame = pendingFrameData;
                    pendingFrameData = null;
                }
                // Detection runs outside the lock so that new frames can be queued meanwhile. The
                // finally block returns the buffer to the camera whether or not detect throws.
                try {
                    detector.detect(frame);
                } catch (Exception ex) {
                } finally {
                    camera.addCallbackBuffer(outputFrame.array());
                }
            }
        }
    }

    private CameraSource() {
    }

    public int getCameraFacing() {
        return facing;
    }

    @RecentlyNonNull
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Stops the camera, then releases the detector and, through it, the detector's processor.
     */
    public void release() {
        synchronized (cameraLock) {
            stopCamera();
            processingRunnable.release();
        }
    }

    /**
     * Does nothing when a camera is already open. Otherwise it opens and configures the camera,
     * attaches the preview surface, starts the preview and launches the processing thread.
     * setActive(true) runs before the thread starts so that run does not exit at once after an
     * earlier stop.
     */
    @RecentlyNonNull
    @RequiresPermission("android.permission.CAMERA")
    public CameraSource start(@RecentlyNonNull SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            processingThread = new Thread(processingRunnable);
            processingRunnable.setActive(true);
            if (processingThread != null) {
                processingThread.start();
            }
            return this;
        }
    }

    /**
     * Deactivates and joins the processing thread before releasing the camera, because run hands
     * buffers back to camera in its finally block. Afterwards start can open the camera again.
     */
    public void stopCamera() {
        synchronized (cameraLock) {
            processingRunnable.setActive(false);
            if (processingThread != null) {
                try {
                    processingThread.join();
                } catch (InterruptedException ignored) {
                }
                processingThread = null;
            }
            // Stops frame delivery and detaches the preview targets before release. A failure
            // while detaching is caught, so release still happens.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                try {
                    camera.setPreviewTexture(null);
                    surfaceTexture = null;
                    camera.setPreviewDisplay(null);
                } catch (Exception exception) {
                    String valueOf = String.valueOf(exception);
                    new StringBuilder(valueOf.length() + 32).append("Failed to clear camera preview: ").append(valueOf);
                }
                camera.release();
                camera = null;
            }
            // Clearing the map makes setNextFrame ignore any late callback buffer.
            bytesToByteBuffer.clear();
        }
    }
}
