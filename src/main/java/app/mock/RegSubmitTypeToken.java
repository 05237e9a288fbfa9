/*
 * A Gson type token that fixes RegSubmitResponse as the target type for parsing.
 */
package app.mock;

import com.google.gson.reflect.TypeToken;

import com.ibm.healthpass.data.api.registration.RegSubmitResponse;

public final class RegSubmitTypeToken extends TypeToken<RegSubmitResponse> {
}
