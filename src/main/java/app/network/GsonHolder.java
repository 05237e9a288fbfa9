/*
 * Holds one Gson instance, created once in the static initializer with HTML escaping turned off.
 * Characters such as "<" and "=" stay literal in the JSON it writes.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
	public static final GsonHolder INSTANCE;

	private static final Gson gson;

	private GsonHolder() {
	}

	static {
		INSTANCE = new GsonHolder();

		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		gson = builder.create();
	}

	public final Gson getGson() {
		return gson;
	}

}
