package app.credential;

import android.accounts.NetworkErrorException;

import app.extensions.ObjectUtils;

import com.ibm.healthpass.data.api.ApiError;
import com.ibm.healthpass.data.api.BaseResponse;

import d.b.c.p;

import f.a.a.b.e_2;
import f.a.a.b.l_2;
import f.a.a.b.o;
import f.a.a.e.c_2;

import h.v;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import k.a0;
import k.h0;

import m.j_2;
import m.t;

public final class RxHelper {

	public static final RxHelper instance = new RxHelper();

	/**
	 * Wraps message in a BaseResponse error, then fails with it as described below.
	 */
	private final <T> l_2<T> errorSingle(String message, int code) {
		BaseResponse response = new BaseResponse();
		response.setError(new ApiError(message));
		v unit = v.a;
		return mockHttpErrorSingle(code, response);
	}

	/**
	 * The response is sent as a JSON body under the given status code. A null response throws
	 * instead.
	 */
	private final <T> l_2<T> mockHttpErrorSingle(int code, BaseResponse mockResponse) {
		if (mockResponse == null) {
			throw new IllegalStateException("Mock response is null".toString());
		} else {
			String message = ObjectUtils.toJsonString(mockResponse, null, 1, null);
			t mockHttpResponse =
					t.c(code, h0.g.a(message, a0.f.b("application/json")));
			j_2 mockHttpException = new j_2(mockHttpResponse);

			l_2 single = l_2.e(mockHttpException);
			return single;
		}
	}

	// default-argument form: bit 2 of mask drops defaultForParseException
	public static l_2 toSingleErrorDefault(RxHelper helper, Throwable t, Object defaultForParseException, int mask, Object ignored) {
		// With bit 2 set, a parse failure falls through to the error paths below instead of
		// becoming a value.
		return helper.toSingleError(t, (mask & 2) != 0 ? null : defaultForParseException);
	}

	public final e_2 completableTransformer() {
		return IoCompletableTransformer.instance;
	}

	public final <T> o<T, T> singleTransformer() {
		return IoSingleTransformer.instance;
	}

	/**
	 * tag and message are ignored. The same shared StackTraceLogger is always returned.
	 */
	public final c_2<Throwable> errorLogger(String tag, String message) {
		c_2 logger = StackTraceLogger.instance;
		return logger;
	}

	/**
	 * A p error with a non-null default becomes a success holding that default. Connect and
	 * timeout errors map to 408, NetworkErrorException to 502, and anything else passes through
	 * unchanged.
	 */
	public final <T> l_2<T> toSingleError(Throwable t, T defaultForParseException) {
		if (t instanceof p && defaultForParseException != null) {
			l_2 single = l_2.j(defaultForParseException);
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
				l_2 single = l_2.e(t);
				return single;
			}
		}

	}

	/**
	 * Null entries and entries whose s() is true are skipped. f.a.a.c.a entries get d(), others
	 * get f().
	 */
	public final void disposeAll(f.a.a.c.b_2... disposables) {
		for (f.a.a.c.b_2 disposable : disposables) {
			if (disposable instanceof f.a.a.c.a && !((f.a.a.c.a) disposable).s()) {
				((f.a.a.c.a) disposable).d();
			} else if (disposable != null && !disposable.s()) {
				disposable.f();
			}
		}

	}

	private RxHelper() {
	}
}
