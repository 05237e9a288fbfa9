/*
 * Provider that resolves an Android Context and asks HttpModule for a MockInterceptor built from
 * it. A new interceptor is made on every get.
 */
package app.login.module;

import android.content.Context;

import app.mock.MockInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMockInterceptorFactory implements Provider<MockInterceptor> {
  private final HttpModule module;

  private final Provider<Context> contextProvider;

  public ProvideMockInterceptorFactory(HttpModule module, Provider<Context> contextProvider) {
    this.module = module;
    // Only the provider is stored; the Context is fetched when get runs, not at construction.
    this.contextProvider = contextProvider;
  }

  @Override
  public MockInterceptor get() {
    // HttpModule attaches the interceptor made here only when ConfigManager reports mock mode.
    return proxyProvideMockInterceptor(module, contextProvider.get());
  }

  public static ProvideMockInterceptorFactory create(HttpModule module,
      Provider<Context> contextProvider) {
    return new ProvideMockInterceptorFactory(module, contextProvider);
  }

  /**
   * Static form needing no factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static MockInterceptor proxyProvideMockInterceptor(HttpModule instance, Context context) {
    MockInterceptor mockInterceptor = instance.provideMockInterceptor(context);
    Preconditions.checkNotNullFromProvides(mockInterceptor);
    return mockInterceptor;
  }
}
