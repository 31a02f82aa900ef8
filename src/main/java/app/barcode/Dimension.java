/*
 * Holds a width and height pair with value equality, a hash derived from both, and a "WxH" text
 * form.
 */
package app.barcode;

public final class Dimension {

  /**
   * Not final, but no method reassigns these after construction, so equals and hashCode stay
   * stable.
   */
  private int width;
  private int height;

  public Dimension(int width, int height) {
    this.width = width;
    this.height = height;
  }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
  public boolean equals(Object o) {
    if (o instanceof Dimension) {
      Dimension other = (Dimension) o;
      return width == other.width && height == other.height;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: 3x4 hashes to 3*32713+4 = 98143; equal dimensions always give equal hashes.
    return width * 32713 + height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }

}
