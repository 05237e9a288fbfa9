/*
 * Stateless handler for the version request's onErrorResumeNext. Every upstream Throwable is
 * handed to RxHelper.toSingleErrorDefault, and the source it returns continues the stream in place
 * of the failed request.
 */
package com.ibm.healthpass.ui.splash;

import com.ibm.healthpass.data.models.VersionCheckResponse;

import app.credential.RxHelper;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

final class VersionCheckErrorMapper<T, R> implements Function<Throwable, SingleSource<? extends Response<VersionCheckResponse>>> {
    public static final VersionCheckErrorMapper INSTANCE = new VersionCheckErrorMapper();

    VersionCheckErrorMapper() {
    }

    @Override
    public final SingleSource<? extends Response<VersionCheckResponse>> apply(Throwable throwable) {
        RxHelper rxHelper = RxHelper.instance;
        Intrinsics.checkNotNullExpressionValue(throwable, "it");
        return RxHelper.toSingleErrorDefault(rxHelper, throwable, null, 2, null);
    }
}
