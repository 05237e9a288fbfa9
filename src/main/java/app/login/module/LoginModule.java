/*
 * Turns the shared OkHttp builder and the config's API base URL into a Retrofit-backed
 * LoginService. Also assembles a UserRepository from the wrapped web service, the stored
 * preferences and the sign-in manager.
 */
package app.login.module;

import app.login.factory.LoginWebService;
import app.network.repository.UserRepository;
import app.network.LoginService;
import app.network.GsonHolder;
import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;
import com.ibm.healthpass.ui.login.GoogleSignInManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LoginModule {
    public final LoginService provideLoginService(
            ConfigManager configManager,
            OkHttpClient.Builder httpBuilder) {
        // Each call builds a new client from the given builder, so changes made to that builder
        // afterwards don't reach this service.
        OkHttpClient client = httpBuilder.build();



        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(configManager.getApiBaseUrl());

        // Unlike the schema and configuration modules, this one adds no RxJava call adapter, so
        // LoginService can only use Retrofit's built-in return types.
        builder.addConverterFactory(GsonConverterFactory.create(GsonHolder.INSTANCE.getGson()));
        // Add the OkHttp client that we created before
        builder.client(client);
        // Create the final Retrofit object
        Retrofit retrofit = builder.build();
        // Create the final "service" object by calling the create method on the Retrofit object
        LoginService loginService = retrofit.create(LoginService.class);
        return loginService;
    }

    public final UserRepository provideLoginRepository(
            LoginWebService loginWebService,
            SharedPrefUtils sharedPrefUtils,
            GoogleSignInManager googleHandler) {
        return new UserRepository(loginWebService, sharedPrefUtils, googleHandler);
    }
}
