/*
 * Error fallback for the schema request in SchemaRepository. apply receives the failure and
 * returns the replacement Single that RxHelper.toSingleErrorDefault builds from it. The trailing
 * null, 2, null arguments are the call form for a method that uses a default argument.
 */
package app.network.repository;

import com.ibm.healthpass.data.models.SchemaResponse;

import app.credential.RxHelper;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

final class SchemaErrorHandler<T, R> implements Function<Throwable, SingleSource<? extends retrofit2.Response<SchemaResponse>>> {
    /**
     * A single shared instance is enough, because the class has no state.
     */
    public static final SchemaErrorHandler instance = new SchemaErrorHandler();
    @Override
    public final SingleSource<? extends retrofit2.Response<SchemaResponse>> apply(Throwable t)
    {
        return RxHelper.toSingleErrorDefault(RxHelper.instance, t, null, 2, null);
    }
}
