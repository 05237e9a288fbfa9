/*
 * Maps a Retrofit response from the version request to a Result.Success holding the HTTP status
 * code and the body.
 */
package com.ibm.healthpass.ui.splash;

import com.ibm.healthpass.data.api.Result;
import com.ibm.healthpass.data.models.VersionCheckResponse;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;
import retrofit2.Response;

final class VersionCheckResultMapper<T, R> implements Function<Response<VersionCheckResponse>, Result.Success<? extends VersionCheckResponse>> {
    public static final VersionCheckResultMapper INSTANCE = new VersionCheckResultMapper();

    VersionCheckResultMapper() {
    }

    @Override
    public final Result.Success<VersionCheckResponse> apply(Response<VersionCheckResponse> response) {
        Intrinsics.checkNotNullExpressionValue(response, "it");
        // isSuccessful covers status codes 200 to 299, and a null body then fails the not-null
        // check and throws. Any other status throws HttpException after onErrorResumeNext in the
        // chain, so the error mapper never sees it.
        if (response.isSuccessful()) {
            int code = response.code();
            VersionCheckResponse body = response.body();
            Intrinsics.checkNotNull(body);
            return new Result.Success<>(code, body);
        }
        throw new HttpException(response);
    }
}
