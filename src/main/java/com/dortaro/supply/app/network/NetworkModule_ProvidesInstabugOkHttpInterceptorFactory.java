/*
 * Supplies the Instabug OkHttp interceptor from NetworkModule with no dependencies. Every get()
 * calls the module method again, and the interceptor is one of the six values the OkHttpClient
 * factory passes to the module.
 */
package com.dortaro.supply.app.network;

import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesInstabugOkHttpInterceptorFactory implements Factory<InstabugOkhttpInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesInstabugOkHttpInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public InstabugOkhttpInterceptor get() {
    return providesInstabugOkHttpInterceptor(module);
  }

  public static NetworkModule_ProvidesInstabugOkHttpInterceptorFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvidesInstabugOkHttpInterceptorFactory(module);
  }

  public static InstabugOkhttpInterceptor providesInstabugOkHttpInterceptor(
      NetworkModule instance) {
    // The module must not return null here, or checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesInstabugOkHttpInterceptor());
  }
}
