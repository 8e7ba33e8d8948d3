/*
 * Supplies a LimeApmNetworkInterceptor from NetworkModule with no dependencies. Each get() calls
 * the module method again, and the interceptor is one of the six inputs to the OkHttpClient
 * factory.
 */
package com.dortaro.supply.app.network;

import com.dortaro.apm.impl.LimeApmNetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesLimeApmNetworkInterceptorFactory implements Factory<LimeApmNetworkInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesLimeApmNetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LimeApmNetworkInterceptor get() {
    return providesLimeApmNetworkInterceptor(module);
  }

  public static NetworkModule_ProvidesLimeApmNetworkInterceptorFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvidesLimeApmNetworkInterceptorFactory(module);
  }

  public static LimeApmNetworkInterceptor providesLimeApmNetworkInterceptor(
      NetworkModule instance) {
    // checkNotNullFromProvides stops a null interceptor from being injected by throwing a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesLimeApmNetworkInterceptor());
  }
}
