/*
 * Reads optional members of a Gson JsonObject, returning null only when the member is absent and
 * otherwise converting it to a string, a boolean or a typed list.
 */
package app.extensions;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class JsonExtensions {

	public static final String getStringOrNull(JsonObject $this$getStringOrNull, String memberName) {
		Intrinsics.checkNotNullParameter($this$getStringOrNull, "$this$getStringOrNull");
		Intrinsics.checkNotNullParameter(memberName, "memberName");
		String value = null;
		// has() is also true for a member explicitly set to JSON null, and getAsString then throws
		// instead of returning null.
		if ($this$getStringOrNull.has(memberName)) {

			JsonElement element = $this$getStringOrNull.get(memberName);

			Intrinsics.checkNotNullExpressionValue(element, "get(memberName)");
			value = element.getAsString();
		}

		return value;
	}

	public static final Boolean getBooleanOrNull(JsonObject $this$getBooleanOrNull, String memberName) {
		Intrinsics.checkNotNullParameter($this$getBooleanOrNull, "$this$getBooleanOrNull");
		Intrinsics.checkNotNullParameter(memberName, "memberName");
		Boolean value = null;
		if ($this$getBooleanOrNull.has(memberName)) {
			JsonElement element = $this$getBooleanOrNull.get(memberName);
			Intrinsics.checkNotNullExpressionValue(element, "get(memberName)");
			// A string primitive is parsed case-insensitively, so "TRUE" gives true and "yes"
			// gives false.
			value = element.getAsBoolean();
		}
		return value;
	}

	public static final <T> List<T> getListOrNull(JsonObject $this$getListOrNull, String memberName, Class<T> elementType) {
		Intrinsics.checkNotNullParameter($this$getListOrNull, "$this$getListOrNull");
		Intrinsics.checkNotNullParameter(memberName, "memberName");

		// The element type is passed in, as Java erases T and Gson would build maps instead.
		Type type = com.google.gson.reflect.TypeToken.getParameterized(List.class, elementType).getType();

		List<T> list = null;
		if ($this$getListOrNull.has(memberName)) {

			Gson gson = new Gson();
			JsonElement element = $this$getListOrNull.get(memberName);
			Intrinsics.checkNotNullExpressionValue(element, "get(memberName)");
			// getAsJsonArray throws if the member is not an array. For example, {"ids":[1,2]} with
			// Integer.class gives a list [1, 2].
			list = (List) gson.fromJson(element.getAsJsonArray(), type);
		}

		return list;
	}
}
