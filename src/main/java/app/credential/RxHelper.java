/*
 * Singleton of RxJava helpers: main-thread scheduler transformers, a stack-trace error consumer,
 * and mapping of network failures to Single errors carrying a Retrofit HttpException. That
 * exception's JSON body is a stringified BaseResponse holding an ApiError, built by errorSingle
 * and mockHttpErrorSingle.
 */
package app.credential;

import android.accounts.NetworkErrorException;

import app.extensions.ObjectUtils;

import com.ibm.healthpass.data.api.ApiError;
import com.ibm.healthpass.data.api.BaseResponse;

import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public final class RxHelper {

	public static final RxHelper instance = new RxHelper();

	/**
	 * For example a ConnectException gives errorSingle("Connection Timeout", 408): an ApiError
	 * inside a BaseResponse, emitted as an HTTP 408 error.
	 */
	private final <T> Single<T> errorSingle(String message, int code) {
		BaseResponse response = new BaseResponse();
		response.setError(new ApiError(message));
		Unit unit = Unit.INSTANCE;
		return mockHttpErrorSingle(code, response);
	}

	private final <T> Single<T> mockHttpErrorSingle(int code, BaseResponse mockResponse) {
		if (mockResponse == null) {
			throw new IllegalStateException("Mock response is null".toString());
		} else {
			// Mask 1 leaves the second argument of stringfy at its default; the result becomes an
			// application/json error body.
			String message = ObjectUtils.stringfy$default(mockResponse, null, 1, null);
			Response mockHttpResponse =
					Response.error(code, ResponseBody.create(message, MediaType.get("application/json")));
			HttpException mockHttpException = new HttpException(mockHttpResponse);

			Single single = Single.error(mockHttpException);
			return single;
		}
	}

	// default-argument form: bit 2 of mask drops defaultForParseException
	public static Single toSingleErrorDefault(RxHelper helper, Throwable t, Object defaultForParseException, int mask, Object ignored) {
		// With mask 2 (2 & 2 != 0) the default is dropped, so a JsonParseException is emitted as
		// an error rather than a success.
		return helper.toSingleError(t, (mask & 2) != 0 ? null : defaultForParseException);
	}

	public final CompletableTransformer completableTransformer() {
		return IoCompletableTransformer.instance;
	}

	/**
	 * The raw shared instance is cast, so one object serves every element type.
	 */
	public final <T> SingleTransformer<T, T> singleTransformer() {
		return IoSingleTransformer.instance;
	}

	public final Consumer<Throwable> errorLogger(String tag, String message) {
		// Every call returns the same shared StackTraceLogger, which prints each throwable's stack
		// trace.
		Consumer logger = StackTraceLogger.instance;
		return logger;
	}

	/**
	 * A JsonParseException with a non-null default becomes a success holding that default. Connect and
	 * timeout errors map to 408, NetworkErrorException to 502, and anything else passes through
	 * unchanged.
	 */
	public final <T> Single<T> toSingleError(Throwable t, T defaultForParseException) {
		// With a null default, a JsonParseException falls through to the final branch and is
		// re-emitted unchanged.
		if (t instanceof JsonParseException && defaultForParseException != null) {
			Single single = Single.just(defaultForParseException);
			return single;
		} else {
			int code;
			String message;
			if (t instanceof ConnectException || t instanceof SocketTimeoutException) {
				code = 408;
				message = "Connection Timeout";
				return errorSingle(message, code);
			} else if (t instanceof NetworkErrorException) {
				code = 502;
				message = "No network";
				return errorSingle(message, code);
			} else {
				Single single = Single.error(t);
				return single;
			}
		}

	}

	/**
	 * Null entries and already disposed entries are skipped. A CompositeDisposable is cleared (it
	 * stays usable), others are disposed.
	 */
	public final void disposeAll(Disposable... disposables) {
		// No arguments means no work; an explicitly passed null array would throw
		// NullPointerException here.
		for (Disposable disposable : disposables) {
			if (disposable instanceof CompositeDisposable && !((CompositeDisposable) disposable).isDisposed()) {
				((CompositeDisposable) disposable).clear();
			} else if (disposable != null && !disposable.isDisposed()) {
				disposable.dispose();
			}
		}

	}

	/**
	 * Private, so instance is the only RxHelper.
	 */
	private RxHelper() {
	}
}
