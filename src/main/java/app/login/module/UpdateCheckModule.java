/*
 * Builds the VersionService with its own Retrofit setup: a fixed base URL instead of the
 * configured API URL, a shorter connect timeout, and RxJava calls subscribed on the I/O scheduler.
 */
package app.login.module;

import app.network.VersionService;
import app.network.GsonHolder;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class UpdateCheckModule {
    public final VersionService provideUpdateCheckService(
            ConfigManager configManager,
            OkHttpClient.Builder httpBuilder) {
        // The timeout is set on the passed builder itself, so it applies to this client and stays
        // on that builder. 4000 ms is 4 seconds.
        httpBuilder.connectTimeout(4000L, TimeUnit.MILLISECONDS);
        OkHttpClient client = httpBuilder.build();



        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://updates.example/");
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create(GsonHolder.INSTANCE.getGson()));
        builder.client(client);
        Retrofit retrofit = builder.build();
        VersionService updateService  = retrofit.create(VersionService.class);
        return updateService;
    }
}
