/*
 * Declares the contract for barcode decoders: decode a BinaryBitmap into a Result using optional
 * hints, or throw; reset clears reader state.
 */
package app.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;

import java.util.Map;

public interface BarcodeReader {

    /**
     * Returns the decoded Result; throws NotFoundException, DecodeException or FormatException
     * instead of returning null when decoding does not succeed.
     */
    Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, DecodeException, FormatException;

    void reset();
}
