/*
 * Provider that resolves an Android Context and has HttpModule's provideOfflineInterceptor build a
 * MockResponseResolver from it, one new instance per get.
 */
package app.login.module;

import android.content.Context;

import app.mock.MockResponseResolver;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideOfflineInterceptorFactory implements Provider<MockResponseResolver> {
  private final HttpModule module;

  private final Provider<Context> contextProvider;

  public ProvideOfflineInterceptorFactory(HttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    // Only the provider is stored; the Context itself is fetched each time get runs.
    this.contextProvider = contextProvider;
  }

  @Override
  public MockResponseResolver get() {
    // HttpModule adds the resolver this returns as the last interceptor on every builder, whatever
    // the config says.
    return proxyProvideOfflineInterceptor(module, contextProvider.get());
  }

  public static ProvideOfflineInterceptorFactory create(HttpModule module,
      Provider<Context> contextProvider) {
    return new ProvideOfflineInterceptorFactory(module, contextProvider);
  }

  /**
   * Static form needing no factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static MockResponseResolver proxyProvideOfflineInterceptor(HttpModule instance,
      Context context) {
    MockResponseResolver offlineInterceptor = instance.provideOfflineInterceptor(context);
    // A null result from the module fails here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(offlineInterceptor);
    return offlineInterceptor;
  }
}
