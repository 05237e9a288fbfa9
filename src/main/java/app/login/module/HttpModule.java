/*
 * Builds the parts of the shared OkHttp setup: a body-level logger, the two mock-related
 * interceptors, and a builder that chains them with AuthInterceptor in a fixed order. The builder
 * is returned unbuilt, so each service module can adjust it and build its own client.
 */
package app.login.module;

import android.content.Context;

import app.mock.MockInterceptor;
import app.mock.MockResponseResolver;
import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpModule {
    public final HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.level(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public final MockInterceptor provideMockInterceptor(
            Context context) {
        return new MockInterceptor(context);
    }

    public final MockResponseResolver provideOfflineInterceptor(
            Context context) {
        return new MockResponseResolver(context);
    }

    public final OkHttpClient.Builder provideHttpBuilder(
            HttpLoggingInterceptor httpLoggingInterceptor,
            MockInterceptor mockInterceptor,
            MockResponseResolver offlineHttpInterceptor,
            ConfigManager configManager,
            SharedPrefUtils sharedPrefUtils) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Add the interceptor to the OkHttpClient
        if (configManager.isLogEnabled()) {
            // Added first, so it sees each request before AuthInterceptor adds headers and sees
            // the response last, after any mock interceptor.
            builder.addInterceptor(httpLoggingInterceptor);
        }

        builder.addInterceptor(new AuthInterceptor(configManager, sharedPrefUtils));
        if (configManager.isMockMode()) {
            builder.addInterceptor(mockInterceptor);
        }
        // Added last and regardless of config, unlike the logger and the mock interceptor.
        builder.addInterceptor(offlineHttpInterceptor);
        return builder;
    }
}
