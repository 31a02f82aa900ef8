/*
 * Holds the outcome of one decode: text, raw bytes with their bit count, format, timestamp, and
 * result points and metadata that can grow after construction. Constructors chain downward,
 * filling in the current time and a bit count of eight per raw byte.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

public final class Result {

    /**
     * 原始数据
     */
    private final byte[] rawBytes;

    /**
     * 解读的结果
     */
    private final String text;

    /**
     * 保存在{@link #rawBytes}中的位数
     */
    private final int numBits;

    /**
     * 扫描到的点
     */
    private ResultPoint[] resultPoints;

    /**
     * 解码到的条形码格式
     */
    private final BarcodeFormat format;

    /**
     * {@link ResultMetadataType}所对应的数据
     */
    private Map<ResultMetadataType, Object> metadata;

    /**
     * 时间戳
     */
    private final long timestamp;

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this(text, rawBytes, resultPoints, format, System.currentTimeMillis());
    }

    public Result(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format, long timestamp) {
        // numBits is derived as eight bits per byte: 3 raw bytes give 24, null rawBytes give 0.
        this(text, rawBytes, rawBytes == null ? 0 : 8 * rawBytes.length, resultPoints, format, timestamp);
    }

    public Result(String text,byte[] rawBytes,int numBits,ResultPoint[] resultPoints,BarcodeFormat format,long timestamp) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.numBits = numBits;
        this.resultPoints = resultPoints;
        this.format = format;
        this.metadata = null;
        this.timestamp = timestamp;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public Map<ResultMetadataType,Object> getResultMetadata() {
        return metadata;
    }

    public String getText() {
        return text;
    }

    public ResultPoint[] getResultPoints() {
        return resultPoints;
    }

    public void addResultPoints(ResultPoint[] newPoints){
        // A null existing array is simply replaced, even by null or empty newPoints; otherwise
        // non-empty newPoints are appended after the old ones into a new array.
        ResultPoint[] oldPoints = resultPoints;
        if(oldPoints == null){
            resultPoints = newPoints;
        } else if(newPoints != null && newPoints.length > 0){
            ResultPoint[] allPoints = new ResultPoint[oldPoints.length + newPoints.length];
            System.arraycopy(oldPoints,0,allPoints,0,oldPoints.length);
            System.arraycopy(newPoints,0,allPoints,oldPoints.length,newPoints.length);
            resultPoints = allPoints;
        }
    }

    public void putAllMetadata(Map<ResultMetadataType,Object> newMetadata){
        if(newMetadata != null){
            if(metadata == null){
                // The caller's map object itself becomes the metadata map, so later putMetadata
                // calls write into that same map.
                this.metadata = newMetadata;
            } else {
                metadata.putAll(newMetadata);
            }
        }
    }

    public void putMetadata(ResultMetadataType type,Object value){
        // The map is created lazily, so getResultMetadata returns null until a value has been
        // stored.
        if(metadata == null){
            this.metadata = new EnumMap<>(ResultMetadataType.class);
        }

        metadata.put(type,value);
    }

    /**
     * @return raw text encoded by the barcode
     */
    @Override
    public String toString() {
        return text;
    }
}
