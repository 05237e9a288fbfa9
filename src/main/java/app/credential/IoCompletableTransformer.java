/*
 * Shared transformer that subscribes a Completable on the RxJava IO scheduler and delivers its
 * completion or error on the Android main thread.
 */
package app.credential;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

final class IoCompletableTransformer implements CompletableTransformer {
	public static final IoCompletableTransformer instance = new IoCompletableTransformer();

	@Override
	public final CompletableSource apply(Completable upstream) {
		return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
