package d.b.e.e.c;

/**
 * Holds two byte arrays; the getters return the stored arrays, not copies.
 */
final class a {

	a(byte[] first, byte[] second) {
		this.a = first;
		this.b = second;
	}

	public byte[] a() {
		return a;
	}

	public byte[] b() {
		return b;
	}

	private final byte[] a;
	private final byte[] b;
	
}
