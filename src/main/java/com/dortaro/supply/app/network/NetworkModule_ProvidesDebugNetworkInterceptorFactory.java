/*
 * Supplies a DebugNetworkInterceptor from NetworkModule with no dependencies. It keeps no
 * instance, so every get() calls the module method again, and the result feeds the OkHttpClient
 * factory.
 */
package com.dortaro.supply.app.network;

import com.dortaro.supply.debug.network.DebugNetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesDebugNetworkInterceptorFactory implements Factory<DebugNetworkInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesDebugNetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public DebugNetworkInterceptor get() {
    return providesDebugNetworkInterceptor(module);
  }

  public static NetworkModule_ProvidesDebugNetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesDebugNetworkInterceptorFactory(module);
  }

  public static DebugNetworkInterceptor providesDebugNetworkInterceptor(NetworkModule instance) {
    // Turns a null result from the module into a NullPointerException at injection time.
    return Preconditions.checkNotNullFromProvides(instance.providesDebugNetworkInterceptor());
  }
}
