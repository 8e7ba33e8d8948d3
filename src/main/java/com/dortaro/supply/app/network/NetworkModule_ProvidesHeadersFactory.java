/*
 * Supplies OneAppHeader, built by NetworkModule.providesHeaders from a Context, the
 * SupplyOneDataStoreController and a SessionManager. Each get() resolves all three providers and
 * passes their values through the static providesHeaders, which can also be called directly with
 * instances the caller already holds. The header object it yields is what the interceptor factory
 * uses to build AuthHeaderInterceptor.
 */
package com.dortaro.supply.app.network;

import android.content.Context;

import com.dortaro.supply.app.network.interceptors.OneAppHeader;
import com.dortaro.supply.app.network.interceptors.SessionManager;
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesHeadersFactory implements Factory<OneAppHeader> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SupplyOneDataStoreController> storageManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NetworkModule_ProvidesHeadersFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<SupplyOneDataStoreController> storageManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public OneAppHeader get() {
    // Java evaluates arguments left to right, so the Context provider is resolved first and the
    // session manager last, and a provider that throws stops the ones after it.
    return providesHeaders(module, contextProvider.get(), storageManagerProvider.get(), sessionManagerProvider.get());
  }

  public static NetworkModule_ProvidesHeadersFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<SupplyOneDataStoreController> storageManagerProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new NetworkModule_ProvidesHeadersFactory(module, contextProvider, storageManagerProvider, sessionManagerProvider);
  }

  public static OneAppHeader providesHeaders(NetworkModule instance, Context context,
      SupplyOneDataStoreController storageManager, SessionManager sessionManager) {
    // Rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesHeaders(context, storageManager, sessionManager));
  }
}
