/*
 * Width and height are final and the backing array is allocated once, so a grid never changes
 * size; only cell values change, through set, clear or writes into getArray. MaskUtil reads the
 * array directly and treats the value 1 as a set cell.
 */
package d.b.e.e.c;

import java.util.Arrays;

/**
 * Grid of byte cells stored row by row, indexed as [y][x].
 */
public final class ByteMatrix {

	/**
	 * Rows come first: the array is height by width, so every access is [y][x].
	 */
	public ByteMatrix(int width, int height) {
		bytes = new byte[height][width];
		this.width = width;
		this.height = height;
	}

	// Sets every cell to the given value.
	public void clear(byte value) {
		for (byte[] row : bytes) {
			Arrays.fill(row, value);
		}
	}

	/**
	 * Has no bounds check of its own; an out-of-range x or y surfaces as
	 * ArrayIndexOutOfBoundsException from the array.
	 */
	public byte get(int x, int y) {
		return bytes[y][x];
	}

	/**
	 * Returns the backing array itself, so writes through it change this grid.
	 */
	public byte[][] getArray() {
		return bytes;
	}

	// Number of rows.
	public int getHeight() {
		return height;
	}

	// Number of columns.
	public int getWidth() {
		return width;
	}

	public void set(int x, int y, int value) {
		// Only the low eight bits of value are stored.
		bytes[y][x] = (byte) value;
	}

	public void set(int x, int y, boolean value) {
		bytes[y][x] = value ? (byte) 1 : (byte) 0;
	}

	@Override
	public String toString() {
		// The capacity is only a starting size; the builder grows as needed.
		StringBuilder sb = new StringBuilder(2 * width * height + 2);
		for (int y = 0; y < height; y++) {
			byte[] row = bytes[y];
			for (int x = 0; x < width; x++) {
				byte bit = row[x];
				// Cells other than 0 or 1 print as two spaces.
				sb.append(bit == 0 ? " 0" : bit == 1 ? " 1" : "  ");
			}
			// Every row ends with a newline, so a 2 by 2 grid holding 1,0 over 0,1 prints " 1 0\n
			// 0 1\n".
			sb.append('\n');
		}
		return sb.toString();
	}

	private final byte[][] bytes;

	private final int width;

	private final int height;
	
}
