package app.credential;

final class IoCompletableTransformer implements f.a.a.b.e_2 {
	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final IoCompletableTransformer instance = new IoCompletableTransformer();

	@Override
	public final f.a.a.b.d_2 a(f.a.a.b.b_2 upstream) {
		return upstream.i(f.a.a.h.a.a()).f(f.a.a.a.b.b_2.b());
	}
}
