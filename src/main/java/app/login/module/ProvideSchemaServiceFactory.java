/*
 * Provider for SchemaService that passes the resolved ConfigManager and OkHttp builder to
 * SchemaModule, which builds a client and an RxJava-enabled Retrofit service from them. Each get
 * goes through the static proxy, so both paths share the null check and yield a separate service
 * per call.
 */
package app.login.module;

import app.network.SchemaService;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideSchemaServiceFactory implements Provider<SchemaService> {
  private final SchemaModule module;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Whatever settings this builder carries when get runs, including its interceptors, end up in
   * the schema service's client.
   */
  private final Provider<OkHttpClient.Builder> httpBuilderProvider;

  public ProvideSchemaServiceFactory(SchemaModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.httpBuilderProvider = httpBuilderProvider;
  }

  @Override
  public SchemaService get() {
    // The config is fetched before the builder, in argument order.
    return proxyProvideSchemaService(module, configManagerProvider.get(), httpBuilderProvider.get());
  }

  public static ProvideSchemaServiceFactory create(SchemaModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    return new ProvideSchemaServiceFactory(module, configManagerProvider, httpBuilderProvider);
  }

  /**
   * Static form needing no factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static SchemaService proxyProvideSchemaService(SchemaModule instance,
      ConfigManager configManager, OkHttpClient.Builder httpBuilder) {
    SchemaService schemaService = instance.provideSchemaService(configManager, httpBuilder);
    Preconditions.checkNotNullFromProvides(schemaService);
    return schemaService;
  }
}
