/*
 * Wraps another LuminanceSource and reports every luminance value reversed (v becomes 255-v).
 * Matrix, row, crop and invert calls all delegate to the wrapped source first and then adjust the
 * result.
 */
package app.barcode;

import com.google.zxing.LuminanceSource;

public final class InvertedLuminanceSource extends LuminanceSource {

  /**
   * The wrapped source; its width and height are copied into the superclass in the constructor.
   */
  private final LuminanceSource passSource;

  public InvertedLuminanceSource(LuminanceSource pSource) {
    super(pSource.getWidth(), pSource.getHeight());
    this.passSource = pSource;
  }

  @Override
  public byte[] getMatrix() {
    // Reads the wrapped source's matrix, which must hold at least width*height bytes.
    byte[] matrix = passSource.getMatrix();
    int length = getWidth() * getHeight();
    byte[] invertedMatrix = new byte[length];
    for (int i = 0; i < length; i++) {
      // Masking with 0xFF reads the signed byte as 0..255 before inverting; e.g. 16 becomes 239, 0
      // becomes 255.
      invertedMatrix[i] = (byte) (255 - (matrix[i] & 0xFF));
    }
    return invertedMatrix;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    // Inverts in place the row array returned by the wrapped source, so a caller-supplied buffer
    // is overwritten with inverted values.
    row = passSource.getRow(y, row);
    int width = getWidth();
    for (int i = 0; i < width; i++) {
      row[i] = (byte) (255 - (row[i] & 0xFF));
    }
    return row;
  }

  @Override
  public boolean isCropSupported() {
    return passSource.isCropSupported();
  }

  @Override
  public LuminanceSource crop(int left, int top, int width, int height) {
    // Crops the wrapped source, then wraps the crop again so the cropped region is still inverted.
    return new InvertedLuminanceSource(passSource.crop(left, top, width, height));
  }

    public LuminanceSource getOriginal() {
        return passSource;
    }

    @Override
  public LuminanceSource invert() {
    // Returns a new inverting wrapper around the wrapped source's own inverse, not the wrapped
    // source itself.
    return new InvertedLuminanceSource(passSource.invert());
  }

}
