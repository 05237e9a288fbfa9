/*
 * Shared transformer that runs a Single's subscription on the RxJava IO scheduler and delivers its
 * success or error on the Android main thread.
 */
package app.credential;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

final class IoSingleTransformer<Upstream, Downstream> implements SingleTransformer {
	public static final IoSingleTransformer instance = new IoSingleTransformer();

	@Override
	public final SingleSource apply(Single upstream) {
		return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
