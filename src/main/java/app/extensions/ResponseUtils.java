/*
 * Extracts a BaseResponse from a Retrofit HttpException, preferring an already parsed body and
 * otherwise parsing the error body with Gson. It returns null when neither gives one.
 */
package app.extensions;

import com.google.gson.Gson;
import com.ibm.healthpass.data.api.BaseResponse;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ResponseUtils {

	public static final BaseResponse getBaseResponse(HttpException $this$getBaseResponse) throws IOException {
		Intrinsics.checkNotNullParameter($this$getBaseResponse, "$this$getBaseResponse");

		// A parsed body is used as it is; otherwise the error body is parsed.
		Response<?> response = $this$getBaseResponse.response();
		if (response != null) {
			Object body = response.body();
			if (body != null) {
				// A parsed body of another type yields null without trying the error body.
				return body instanceof BaseResponse ? (BaseResponse) body : null;
			}
		}

		Response<?> errorResponse = $this$getBaseResponse.response();
		if (errorResponse != null) {
			ResponseBody errorBody = errorResponse.errorBody();
			if (errorBody != null) {
				// string() reads and closes the body, so a second call for the same exception
				// cannot parse it again.
				String json = errorBody.string();
				try {
					return new Gson().fromJson(json, BaseResponse.class);
				} catch (JsonSyntaxException unused) {
					return null;
				}
			}
		}
		return null;
	}
}
