/*
 * Fetches the static walletFlaggedVersions.json file. MockResponseResolver recognizes it by its
 * last path segment and lets it reach the network.
 */
package app.network;

import com.ibm.healthpass.data.models.VersionCheckResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;
import retrofit2.http.GET;

public interface VersionService {

    @GET("walletFlaggedVersions.json")
    Single<Response<VersionCheckResponse>> getVersionFlags();

}
