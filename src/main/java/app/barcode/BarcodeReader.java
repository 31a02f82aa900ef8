package app.barcode;

import java.util.Map;

public interface BarcodeReader {

    Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, DecodeException, FormatException;

    void reset();
}
