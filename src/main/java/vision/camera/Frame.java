/*
 * Holds one image, as a raw byte buffer or a bitmap, together with Metadata for its size, format,
 * rotation, sequence number and timestamp. FrameBuilder writes these fields directly, and build
 * rejects a frame that has no image data. Detectors read pixels through getGrayscaleImageData,
 * which returns the raw buffer unchanged or converts a bitmap into one luminance byte per pixel.
 */
package vision.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

public class Frame {
    @Nullable
    private Bitmap bitmap;
    @Nullable private ByteBuffer imageData;
    private final Metadata metadata;

    private Frame() {
        this.metadata = new Metadata();
        this.imageData = null;
        this.bitmap = null;
    }

    @RecentlyNullable
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Returns imageData unchanged when there is no bitmap. Otherwise it builds a new buffer of
     * width*height luminance bytes from the bitmap's pixels.
     */
    @RecentlyNullable
    public ByteBuffer getGrayscaleImageData() {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return this.imageData;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = this.bitmap.getHeight();
        int pixelCount = width * height;
        int[] iArr = new int[pixelCount];
        this.bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        byte[] bArr = new byte[pixelCount];
        // Luminance uses the weights 0.299, 0.587 and 0.114. A pixel of (200,100,50) gives
        // 59.8+58.7+5.7 = 124.2, stored as 124.
        for (int i = 0; i < pixelCount; i++) {
            bArr[i] = (byte) ((Color.red(iArr[i]) * 0.299f) + (Color.green(iArr[i]) * 0.587f) + (Color.blue(iArr[i]) * 0.114f));
        }
        return ByteBuffer.wrap(bArr);
    }

    @RecentlyNonNull
    public Metadata getMetadata() {
        return this.metadata;
    }

    @RecentlyNullable
    @RequiresApi(19)
    public Image.Plane[] getPlanes() {
        return null;
    }

    private static final class EmptyHolder {
    }

    /**
     * The image format is set by FrameBuilder.setImageData. It defaults to -1.
     */
    public static class Metadata {
        private int height;
        private int format;
        private int sequenceNumber;
        private int rotation;
        private long timestampMillis;
        private int width;

        public Metadata() {
            this.format = -1;
        }

        /**
         * An odd rotation, as quarter turns from CameraSource, means the image lies
         * sideways, so width and height are swapped. It is then reset to 0 so a second call does
         * nothing.
         */
        public final void normalizeDimensions() {
            if (rotation % 2 != 0) {
                int i = width;
                width = height;
                height = i;
            }
            rotation = 0;
        }

        public int getFormat() {
            return this.format;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public int getSequenceNumber() {
            return this.sequenceNumber;
        }

        public int getRotation() {
            return this.rotation;
        }

        public long getTimestampMillis() {
            return this.timestampMillis;
        }

        /**
         * Copies every field, format included, from the source. Detector.detect uses this to
         * normalize dimensions without altering the original.
         */
        public Metadata(@RecentlyNonNull Metadata metadata) {
            this.format = -1;
            this.width = metadata.getWidth();
            this.height = metadata.getHeight();
            this.sequenceNumber = metadata.getSequenceNumber();
            this.timestampMillis = metadata.getTimestampMillis();
            this.rotation = metadata.getRotation();
            this.format = metadata.getFormat();
        }
    }

    /**
     * Writes straight into a new Frame's Metadata. Setters may be chained in any order, but build
     * needs image data.
     */
    public static class FrameBuilder {
        private final Frame frame;

        public FrameBuilder() {
            this.frame = new Frame();
        }

        @RecentlyNonNull
        public Frame build() {
            // A frame must carry a buffer or a bitmap, so a builder given only metadata throws
            // here.
            if ((this.frame.imageData == null) && (this.frame.bitmap == null)) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }
            return this.frame;
        }

        @RecentlyNonNull
        public FrameBuilder setSequenceNumber(int sequenceNumber) {
            this.frame.getMetadata().sequenceNumber = sequenceNumber;
            return this;
        }

        @RecentlyNonNull
        public FrameBuilder setImageData(@RecentlyNonNull ByteBuffer byteBuffer, int width, int height, int format) {
            if (byteBuffer == null) {
                throw new IllegalArgumentException("Null image data supplied.");
            }
            // Capacity must cover at least one byte per pixel. 640x480 needs 307200 bytes, which
            // CameraSource's 460801-byte buffers exceed.
            if (byteBuffer.capacity() < width * height) {
                throw new IllegalArgumentException("Invalid image data size.");
            }
            // Only three format codes are accepted; any other throws before the frame is changed.
            if ((format != 16) && (format != 17) && (format != 842094169)) {
                throw new IllegalArgumentException(new StringBuilder(37).append("Unsupported image format: ").append(format).toString());
            }
            this.frame.imageData = byteBuffer;
            Metadata metadata = this.frame.getMetadata();
            metadata.width = width;
            metadata.height = height;
            metadata.format = format;
            return this;
        }

        /**
         * Stored as given. CameraSource passes quarter turns from 0 to 3, and normalizeDimensions
         * reads them by parity.
         */
        @RecentlyNonNull
        public FrameBuilder setRotation(int rotation) {
            this.frame.getMetadata().rotation = rotation;
            return this;
        }

        @RecentlyNonNull
        public FrameBuilder setTimestampMillis(long timestampMillis) {
            this.frame.getMetadata().timestampMillis = timestampMillis;
            return this;
        }
    }
}
