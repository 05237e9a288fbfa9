package d.b.e.e.c;

/**
 * Holds two byte arrays; the getters return the stored arrays, not copies.
 */
final class BlockPair {

	BlockPair(byte[] first, byte[] second) {
		this.a = first;
		this.b = second;
	}

	public byte[] getDataBytes() {
		return a;
	}

	public byte[] getErrorCorrectionBytes() {
		return b;
	}

	private final byte[] a;
	private final byte[] b;
	
}
