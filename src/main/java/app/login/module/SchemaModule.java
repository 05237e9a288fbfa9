/*
 * Builds the schema stack: a Retrofit SchemaService whose calls go through the shared OkHttp
 * builder and are subscribed on RxJava's I/O scheduler, and a SchemaRepository that wraps that
 * service.
 */
package app.login.module;

import app.network.repository.SchemaRepository;
import app.network.SchemaService;
import app.network.GsonHolder;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SchemaModule {
    public final SchemaRepository provideSchemaRepository(
            SchemaService schemaService) {
        return new SchemaRepository(schemaService);
    }

    public final SchemaService provideSchemaService(
            ConfigManager configManager,
            OkHttpClient.Builder httpBuilder) {
        // The client is built before Retrofit is set up, so later changes to the builder don't
        // affect this service.
        OkHttpClient client = httpBuilder.build();



        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL whose path ends in a slash and throws
        // IllegalArgumentException otherwise.
        builder.baseUrl(configManager.getApiBaseUrl());

        // Reactive return types are subscribed on Schedulers.io(), so the network call runs off
        // the subscribing thread.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));

        builder.addConverterFactory(GsonConverterFactory.create(GsonHolder.INSTANCE.getGson()));
        // Add the OkHttp client that we created before
        builder.client(client);
        // Create the final Retrofit object
        Retrofit retrofit = builder.build();
        // Create the final "service" object by calling the create method on the Retrofit object
        SchemaService schemaService = retrofit.create(SchemaService.class);
        return schemaService;
    }
}
