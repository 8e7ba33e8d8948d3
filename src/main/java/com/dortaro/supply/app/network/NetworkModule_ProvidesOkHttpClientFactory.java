/*
 * Supplies the OkHttpClient that NetworkModule.providesOkHttpClient assembles from six parts: the
 * AuthHeaderInterceptor, the Flipper network plugin, and the debug, Instabug, LimeApm and
 * BadNetwork interceptors. Each part comes from its own provider, and in this document each has a
 * matching single-purpose factory. The client produced here goes on to the Retrofit factory. The
 * factory keeps no client, so each get() resolves all six providers and asks the module for a new
 * client.
 */
package com.dortaro.supply.app.network;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor;
import com.dortaro.apm.impl.LimeApmNetworkInterceptor;
import com.dortaro.supply.app.network.interceptors.AuthHeaderInterceptor;
import com.dortaro.supply.debug.network.DebugNetworkInterceptor;
import com.dravetix.badnetwork.interceptor.BadNetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Provides the AuthHeaderInterceptor, which itself needs a OneAppHeader and an
   * InterceptorListener.
   */
  private final Provider<AuthHeaderInterceptor> interceptorProvider;

  private final Provider<NetworkFlipperPlugin> networkFlipperPluginProvider;

  private final Provider<DebugNetworkInterceptor> debugNetworkInterceptorProvider;

  private final Provider<InstabugOkhttpInterceptor> instabugOkhttpInterceptorProvider;

  private final Provider<LimeApmNetworkInterceptor> limeApmNetworkInterceptorProvider;

  private final Provider<BadNetworkInterceptor> badNetworkInterceptorProvider;

  /**
   * Stores the six providers without calling them, so no interceptor is built until get() runs.
   */
  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module,
      Provider<AuthHeaderInterceptor> interceptorProvider,
      Provider<NetworkFlipperPlugin> networkFlipperPluginProvider,
      Provider<DebugNetworkInterceptor> debugNetworkInterceptorProvider,
      Provider<InstabugOkhttpInterceptor> instabugOkhttpInterceptorProvider,
      Provider<LimeApmNetworkInterceptor> limeApmNetworkInterceptorProvider,
      Provider<BadNetworkInterceptor> badNetworkInterceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.networkFlipperPluginProvider = networkFlipperPluginProvider;
    this.debugNetworkInterceptorProvider = debugNetworkInterceptorProvider;
    this.instabugOkhttpInterceptorProvider = instabugOkhttpInterceptorProvider;
    this.limeApmNetworkInterceptorProvider = limeApmNetworkInterceptorProvider;
    this.badNetworkInterceptorProvider = badNetworkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments resolve left to right, so the auth interceptor is built first and the BadNetwork
    // interceptor last; if one provider throws, the ones after it are never called.
    return providesOkHttpClient(module, interceptorProvider.get(), networkFlipperPluginProvider.get(), debugNetworkInterceptorProvider.get(), instabugOkhttpInterceptorProvider.get(), limeApmNetworkInterceptorProvider.get(), badNetworkInterceptorProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and the module method, so reordering
   * one of them means reordering all three.
   */
  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module,
      Provider<AuthHeaderInterceptor> interceptorProvider,
      Provider<NetworkFlipperPlugin> networkFlipperPluginProvider,
      Provider<DebugNetworkInterceptor> debugNetworkInterceptorProvider,
      Provider<InstabugOkhttpInterceptor> instabugOkhttpInterceptorProvider,
      Provider<LimeApmNetworkInterceptor> limeApmNetworkInterceptorProvider,
      Provider<BadNetworkInterceptor> badNetworkInterceptorProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, interceptorProvider, networkFlipperPluginProvider, debugNetworkInterceptorProvider, instabugOkhttpInterceptorProvider, limeApmNetworkInterceptorProvider, badNetworkInterceptorProvider);
  }

  /**
   * Lets a caller that already holds all six parts get the same null-checked client without going
   * through providers.
   */
  public static OkHttpClient providesOkHttpClient(NetworkModule instance,
      AuthHeaderInterceptor authHeaderInterceptor, NetworkFlipperPlugin networkFlipperPlugin,
      DebugNetworkInterceptor debugNetworkInterceptor,
      InstabugOkhttpInterceptor instabugOkhttpInterceptor,
      LimeApmNetworkInterceptor limeApmNetworkInterceptor,
      BadNetworkInterceptor badNetworkInterceptor) {
    // The module method receives the parts in this fixed order, and a null client from it is
    // turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(authHeaderInterceptor, networkFlipperPlugin, debugNetworkInterceptor, instabugOkhttpInterceptor, limeApmNetworkInterceptor, badNetworkInterceptor));
  }
}
