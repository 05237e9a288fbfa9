/*
 * The combiner passed to Single.zip in SchemaRepository. It receives the metadata response first
 * and the schema response second, matching the order of the zip arguments. It returns them
 * swapped, as a Pair of schema and metadata. A single stateless instance is shared.
 */
package app.network.repository;

import com.ibm.healthpass.data.api.MetaResponse;
import com.ibm.healthpass.data.models.SchemaResponse;

import io.reactivex.rxjava3.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

final class SchemaMetaZipper<T1, T2, R> implements BiFunction<retrofit2.Response<MetaResponse>, retrofit2.Response<SchemaResponse>, Pair<? extends retrofit2.Response<SchemaResponse>, ? extends retrofit2.Response<MetaResponse>>> {
    public static final SchemaMetaZipper instance = new SchemaMetaZipper();
    @Override
    public final Pair<retrofit2.Response<SchemaResponse>, retrofit2.Response<MetaResponse>> apply(retrofit2.Response<MetaResponse> metaResp, retrofit2.Response<SchemaResponse> schemaResp)
    {
        return TuplesKt.to(schemaResp, metaResp);
    }
}
