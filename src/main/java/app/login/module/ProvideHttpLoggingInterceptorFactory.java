/*
 * Provider that asks HttpModule for a new body-level HttpLoggingInterceptor on each get, with no
 * other inputs.
 */
package app.login.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ProvideHttpLoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
  private final HttpModule module;

  public ProvideHttpLoggingInterceptorFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return proxyProvideHttpLoggingInterceptor(module);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ProvideHttpLoggingInterceptorFactory create(HttpModule module) {
    return new ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor(HttpModule instance) {
    HttpLoggingInterceptor interceptor = instance.provideHttpLoggingInterceptor();
    // A null module result throws NullPointerException here; otherwise the module's interceptor is
    // returned unchanged.
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}
