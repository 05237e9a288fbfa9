package app.credential;

import f.a.a.b.l_2;
import f.a.a.b.n;
import f.a.a.b.o;

final class IoSingleTransformer<Upstream, Downstream> implements o {
	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final IoSingleTransformer instance = new IoSingleTransformer();

	@Override
	public final n a(l_2 upstream) {
		return upstream.p(f.a.a.h.a.a()).l(f.a.a.a.b.b_2.b());
	}
}
