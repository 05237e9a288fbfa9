/*
 * The constructor also keeps the caller's arrays, so the pair and whoever built it share them.
 * Nothing here relates the two lengths.
 */
package d.b.e.e.c;

/**
 * Holds two byte arrays; the getters return the stored arrays, not copies.
 */
final class BlockPair {

	BlockPair(byte[] dataBytes, byte[] errorCorrectionBytes) {
		this.dataBytes = dataBytes;
		this.errorCorrectionBytes = errorCorrectionBytes;
	}

	public byte[] getDataBytes() {
		return dataBytes;
	}

	public byte[] getErrorCorrectionBytes() {
		return errorCorrectionBytes;
	}

	private final byte[] dataBytes;
	private final byte[] errorCorrectionBytes;
	
}
