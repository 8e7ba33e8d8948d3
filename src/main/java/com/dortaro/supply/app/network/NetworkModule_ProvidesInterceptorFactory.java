/*
 * Supplies the AuthHeaderInterceptor by passing a OneAppHeader and an InterceptorListener to
 * NetworkModule.providesInterceptor. The header comes from its own provider, which the headers
 * factory can back, so building this interceptor also pulls in a Context, the data store
 * controller and a SessionManager. The interceptor is then the first argument to the OkHttpClient
 * factory.
 */
package com.dortaro.supply.app.network;

import com.dortaro.supply.app.network.interceptors.AuthHeaderInterceptor;
import com.dortaro.supply.app.network.interceptors.InterceptorListener;
import com.dortaro.supply.app.network.interceptors.OneAppHeader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesInterceptorFactory implements Factory<AuthHeaderInterceptor> {
  private final NetworkModule module;

  private final Provider<OneAppHeader> headersProvider;

  private final Provider<InterceptorListener> interceptorListenerProvider;

  public NetworkModule_ProvidesInterceptorFactory(NetworkModule module,
      Provider<OneAppHeader> headersProvider, Provider<InterceptorListener> interceptorListenerProvider) {
    this.module = module;
    this.headersProvider = headersProvider;
    this.interceptorListenerProvider = interceptorListenerProvider;
  }

  @Override
  public AuthHeaderInterceptor get() {
    // Resolves the headers before the listener and calls the module again on every get(), since
    // the factory keeps nothing between calls.
    return providesInterceptor(module, headersProvider.get(), interceptorListenerProvider.get());
  }

  public static NetworkModule_ProvidesInterceptorFactory create(NetworkModule module,
      Provider<OneAppHeader> headersProvider, Provider<InterceptorListener> interceptorListenerProvider) {
    return new NetworkModule_ProvidesInterceptorFactory(module, headersProvider, interceptorListenerProvider);
  }

  public static AuthHeaderInterceptor providesInterceptor(NetworkModule instance,
      OneAppHeader headers, InterceptorListener interceptorListener) {
    // A null interceptor from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesInterceptor(headers, interceptorListener));
  }
}
