/*
 * Shared Rx error consumer that prints each received throwable's stack trace.
 */
package app.credential;

final class StackTraceLogger<T> implements io.reactivex.rxjava3.functions.Consumer<Throwable> {
	public static final StackTraceLogger instance = new StackTraceLogger();

	@Override
	public final void accept(Throwable it) {
		it.printStackTrace();
	}
}
