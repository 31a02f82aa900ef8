/*
 * Holds a fixed-size byte matrix stored row by row as rows[y][x], with width and height set once
 * at construction. Cells are written through set, setBit or fill and read through get. toString
 * renders the grid as text, two characters per cell and one line per row. getRows returns the
 * backing array itself, so writes through it change the grid.
 */
package app.bits;

import java.util.Arrays;

public final class ByteGrid {
    private final byte[][] rows;
    private final int width;
    private final int height;

    public ByteGrid(int width, int height) {
        // Height comes first because the outer array is indexed by y; every cell starts at 0.
        rows = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (byte[] row : rows) {
            Arrays.fill(row, value);
        }
    }

    /**
     * Callers pass (x, y) but lookup is rows[y][x]; indices outside 0..width-1 or 0..height-1
     * throw ArrayIndexOutOfBoundsException.
     */
    public byte get(int x, int y) {
        return rows[y][x];
    }

    public byte[][] getRows() {
        return rows;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The cast keeps only the low 8 bits of the int, so 257 is stored as 1.
     */
    public void set(int x, int y, int value) {
        rows[y][x] = (byte) value;
    }

    public int getWidth() {
        return width;
    }

    public void setBit(int x, int y, boolean flag) {
        rows[y][x] = (byte) (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] bits = rows[y];
            for (int x = 0; x < width; x++) {
                // Cells holding 0 or 1 print as " 0" or " 1"; any other value prints as two
                // spaces.
                switch (bits[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

}
