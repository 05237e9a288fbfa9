package app.extensions;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class JsonExtensions {

	public static final String getStringOrNull(JsonObject $this$getStringOrNull, String memberName) {
		Intrinsics.e($this$getStringOrNull, "$this$getStringOrNull");
		Intrinsics.e(memberName, "memberName");
		String value = null;
		// Only a missing member yields null; a present member is always converted.
		if ($this$getStringOrNull.has(memberName)) {

			JsonElement element = $this$getStringOrNull.get(memberName);

			Intrinsics.d(element, "get(memberName)");
			value = element.getAsString();
		}

		return value;
	}

	public static final Boolean getBooleanOrNull(JsonObject $this$getBooleanOrNull, String memberName) {
		Intrinsics.e($this$getBooleanOrNull, "$this$getBooleanOrNull");
		Intrinsics.e(memberName, "memberName");
		Boolean value = null;
		// As in getStringOrNull, null means the member is absent.
		if ($this$getBooleanOrNull.has(memberName)) {
			JsonElement element = $this$getBooleanOrNull.get(memberName);
			Intrinsics.d(element, "get(memberName)");
			value = element.g();
		}
		return value;
	}

	public static final <T> List<T> getListOrNull(JsonObject $this$getListOrNull, String memberName) {
		Intrinsics.e($this$getListOrNull, "$this$getListOrNull");
		Intrinsics.e(memberName, "memberName");

		Type type = new d.b.c.a0.a<List<? extends T>>() {

		}.e();

		List<T> list = null;
		// Without the member, null is returned, not an empty list.
		if ($this$getListOrNull.has(memberName)) {

			Gson gson = new Gson();
			JsonElement element = $this$getListOrNull.get(memberName);
			Intrinsics.d(element, "get(memberName)");
			list = (List) gson.fromJson(element.i(), type);
		}

		return list;
	}
}
