/*
 * Turns a Retrofit response's error body into a BaseResponse, or yields null when there is no
 * error body or its text is not valid JSON.
 */
package app.extensions;

import com.google.gson.Gson;
import com.ibm.healthpass.data.api.BaseResponse;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class ErrorResponseParser {

	public static final <T> BaseResponse parseErrorBody(Response<T> response) throws IOException {
		Intrinsics.checkNotNullParameter(response, "$this$errorBaseResponse");

		BaseResponse baseResponse = null;
		if (response.errorBody() != null) {

			String errorBody = response.errorBody() != null ? response.errorBody().string() : null;

			try {
				// A plain "Unauthorized" body is not JSON, so it is wrapped as the message of a
				// new BaseResponse instead of being parsed.
				if (Intrinsics.areEqual(errorBody, "Unauthorized")) {
					baseResponse = new BaseResponse();
					baseResponse.setMessage(errorBody);
				} else {
					baseResponse = new Gson().fromJson(errorBody != null ? errorBody : "", BaseResponse.class);
				}
			} catch (JsonSyntaxException unused) {
			}
		}
		return baseResponse;
	}
}
