/*
 * Retrofit calls that fetch an issuer's metadata and a schema for one DID. With encoded = false,
 * Retrofit URL-encodes the DID before putting it into the path.
 */
package app.network;

import com.ibm.healthpass.data.api.MetaResponse;
import com.ibm.healthpass.data.models.SchemaResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SchemaService {
	@GET("hpass/issuers/{did}/metadata")
	Single<Response<MetaResponse>> getIssuerMetadata(@Path(value = "did", encoded = false) String did);

	@GET("hpass/schemas/{did}")
	Single<Response<SchemaResponse>> getSchema(@Path(value = "did", encoded = false) String did);
}
