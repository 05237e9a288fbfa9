/*
 * Gives any object Kotlin-style helpers for logging, null fallback, random choice, Rx error
 * handling and JSON conversion. javaName derives a tag from the receiver's class, and every log
 * helper and rxErrorConsumer uses that tag, so output is grouped by the caller's type. The
 * WithDefaults and $default entry points clear or fill omitted arguments according to mask bits
 * and then delegate to the full method.
 */
package app.extensions;

import android.util.Log;

import app.credential.RxHelper;
import app.network.GsonHolder;

import com.google.gson.Gson;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectUtils {

	public static final <R> String javaName(R receiver) {
		Intrinsics.checkNotNullParameter(receiver, "$this$javaName");
		// Anonymous classes have an empty simple name, so they fall back to the full binary name,
		// such as Outer$1.
		String simpleName = StringUtils.isNotEmpty((CharSequence) receiver.getClass().getSimpleName())
				? receiver.getClass().getSimpleName() : receiver.getClass().getName();

		Intrinsics.checkNotNullExpressionValue(simpleName,  StringUtils.isNotEmpty((CharSequence) receiver.getClass().getSimpleName())
			? "javaClass.simpleName" : "javaClass.name");
		return simpleName;
	}

	public static final <R> R orDefault(R receiver, R value) {
		Intrinsics.checkNotNullParameter(value, "value");
		// Only the fallback must be non-null, so a null receiver returns value and any other
		// receiver returns itself.
		return receiver == null ? value : receiver;
	}

	public static final <R> int logDebug(R receiver, String message, Throwable error) {
		Intrinsics.checkNotNullParameter(receiver, "$this$logd");
		Intrinsics.checkNotNullParameter(message, "message");
		// A null error logs just the message, and the returned int is what Log.d reports.
		return Log.d(javaName(receiver), message, error);
	}

	public static final <R> int logWarn(R receiver, String message, Throwable error) {
		Intrinsics.checkNotNullParameter(receiver, "$this$logw");
		Intrinsics.checkNotNullParameter(message, "message");
		return Log.w(javaName(receiver), message, error);
	}

	public static int logWarnWithDefaults(Object receiver, String message, Throwable error, int mask, Object marker) {
		// Bit 2 marks the error as omitted, so only the message is logged.
		if ((mask & 2) != 0) {
			error = null;
		}
		return logWarn(receiver, message, error);
	}

	public static final <R> int logError(R receiver, String message, Throwable error) {
		Intrinsics.checkNotNullParameter(receiver, "$this$loge");
		Intrinsics.checkNotNullParameter(message, "message");
		return Log.e(javaName(receiver), message, error);
	}

	public static int logErrorWithDefaults(Object receiver, String message, Throwable error, int mask, Object marker) {
		if ((mask & 2) != 0) {
			error = null;
		}
		return logError(receiver, message, error);
	}

	public static final <T> T pickRandom(T... values) {
		Intrinsics.checkNotNullParameter(values, "values");
		// A new Random is made on each call, and an empty array makes nextInt(0) throw
		// IllegalArgumentException.
		return values[new Random().nextInt(values.length)];
	}

	public static final <R> io.reactivex.rxjava3.functions.Consumer<Throwable> rxErrorConsumer(R receiver, String message) {
		Intrinsics.checkNotNullParameter(receiver, "$this$rxError");
		Intrinsics.checkNotNullParameter(message, "message");
		return RxHelper.instance.errorLogger(javaName(receiver), message);
	}

	public static final String stringfy(Object receiver, Gson gson) {
		Intrinsics.checkNotNullParameter(receiver, "$this$stringfy");
		Intrinsics.checkNotNullParameter(gson, "gson");
		String json = gson.toJson(receiver);
		Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(this)");
		return json;
	}

	public static String stringfy$default(Object receiver, Gson gson, int mask, Object marker) {
		// Bit 1 marks gson as omitted and substitutes the shared GsonHolder instance.
		if ((mask & 1) != 0) {
			gson = GsonHolder.INSTANCE.getGson();
		}
		return stringfy(receiver, gson);
	}

	public static final JSONObject toJson(String str) {
		Intrinsics.checkNotNullParameter(str, "$this$toJson");
		JSONObject json;
		try {
			json = new JSONObject(str);
		} catch (JSONException e) {
			// The string itself is the log receiver, so the tag is "String". Callers must handle
			// the null result for invalid JSON.
			logError(str, "failed to convert to JSONObject", e);
			json = null;
		}
		return json;
	}
}
