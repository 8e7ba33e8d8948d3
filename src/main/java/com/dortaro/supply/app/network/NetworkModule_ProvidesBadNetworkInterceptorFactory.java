/*
 * Supplies a BadNetworkInterceptor straight from NetworkModule, with no dependencies of its own.
 * Every get() calls the module method anew, and the result is one of the six inputs to the
 * OkHttpClient factory.
 */
package com.dortaro.supply.app.network;

import com.dravetix.badnetwork.interceptor.BadNetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesBadNetworkInterceptorFactory implements Factory<BadNetworkInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesBadNetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public BadNetworkInterceptor get() {
    return providesBadNetworkInterceptor(module);
  }

  public static NetworkModule_ProvidesBadNetworkInterceptorFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvidesBadNetworkInterceptorFactory(module);
  }

  public static BadNetworkInterceptor providesBadNetworkInterceptor(
      NetworkModule instance) {
    // A null from the module ends here in a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesBadNetworkInterceptor());
  }
}
