package app.login.module;

import app.network.RegistrationService;
import app.network.GsonHolder;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ConfigurationModule {
    /**
     * Provides a RegistrationService despite the method name; each call builds a new client and
     * Retrofit from the given builder.
     */
    public final RegistrationService provideConfigurationService(
            ConfigManager configManager,
            OkHttpClient.Builder httpBuilder) {
        OkHttpClient client = httpBuilder.build();



        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(configManager.getApiBaseUrl());

        // This call adapter factory lets RegistrationService methods return types beyond
        // Retrofit's built-in ones.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create(GsonHolder.INSTANCE.getGson()));
        // Add the OkHttp client that we created before
        builder.client(client);
        // Create the final Retrofit object
        Retrofit retrofit = builder.build();
        // Create the final "service" object by calling the create method on the Retrofit object
        RegistrationService registrationService = retrofit.create(RegistrationService.class);
        return registrationService;
    }
}
