/*
 * Supplies the SessionManager by handing the current SupplyOneDataStoreController to
 * NetworkModule.providesSessionManager. The manager is one of the three inputs to the headers
 * factory, so it sits upstream of the auth interceptor and the OkHttpClient. This factory keeps no
 * instance between get() calls.
 */
package com.dortaro.supply.app.network;

import com.dortaro.supply.app.network.interceptors.SessionManager;
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  private final NetworkModule module;

  private final Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider;

  public NetworkModule_ProvidesSessionManagerFactory(NetworkModule module,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider) {
    this.module = module;
    this.supplyOneDataStoreControllerProvider = supplyOneDataStoreControllerProvider;
  }

  @Override
  public SessionManager get() {
    // Resolves the data store controller anew on every call before delegating.
    return providesSessionManager(module, supplyOneDataStoreControllerProvider.get());
  }

  public static NetworkModule_ProvidesSessionManagerFactory create(NetworkModule module,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider) {
    return new NetworkModule_ProvidesSessionManagerFactory(module, supplyOneDataStoreControllerProvider);
  }

  public static SessionManager providesSessionManager(NetworkModule instance,
      SupplyOneDataStoreController supplyOneDataStoreController) {
    // A null session manager from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionManager(supplyOneDataStoreController));
  }
}
