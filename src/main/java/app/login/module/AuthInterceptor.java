/*
 * Adds a fixed set of headers to every outgoing OkHttp request: the issuer id from ConfigManager,
 * JSON content type and accept, and a bearer token when a user is stored.
 */
package app.login.module;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    final SharedPrefUtils sharedPrefUtils;
    final ConfigManager configManager;

    public AuthInterceptor(ConfigManager configManager, SharedPrefUtils sharedPrefUtils) {
        this.configManager = configManager;
        this.sharedPrefUtils = sharedPrefUtils;
    }

    /**
     * override this method and intercept okhttp3 request
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The issuer id is read from ConfigManager on each request rather than captured when the
        // interceptor is constructed.
        builder.addHeader("x-hpass-issuer-id", configManager.getIssureId());
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");
        // The stored user is fetched on each request, not cached here. With no user, the request
        // goes out without an Authorization header.
        User user = sharedPrefUtils.getUser();
        if (user != null)
            builder.addHeader("Authorization", "Bearer " + user.getAccessToken());
        return chain.proceed(builder.build());
    }
}
