/*
 * Supplies the SupplyNetworkManager by combining the SupplyOneDataStoreController with the
 * OneAppNetworkService. The service provider may be the OneAppService factory, which sits at the
 * end of the chain of endpoint, OkHttpClient, Moshi and Retrofit. Resolving this manager can
 * therefore build the whole HTTP stack when nothing upstream holds an instance. The factory keeps
 * no result between get() calls.
 */
package com.dortaro.supply.app.network;

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesNetworkManagerFactory implements Factory<SupplyNetworkManager> {
  private final NetworkModule module;

  private final Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider;

  private final Provider<OneAppNetworkService> networkServiceProvider;

  public NetworkModule_ProvidesNetworkManagerFactory(NetworkModule module,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider,
      Provider<OneAppNetworkService> networkServiceProvider) {
    this.module = module;
    this.supplyOneDataStoreControllerProvider = supplyOneDataStoreControllerProvider;
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public SupplyNetworkManager get() {
    // The data store controller is resolved before the network service, following Java's
    // left-to-right argument order.
    return providesNetworkManager(module, supplyOneDataStoreControllerProvider.get(), networkServiceProvider.get());
  }

  public static NetworkModule_ProvidesNetworkManagerFactory create(NetworkModule module,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider,
      Provider<OneAppNetworkService> networkServiceProvider) {
    return new NetworkModule_ProvidesNetworkManagerFactory(module, supplyOneDataStoreControllerProvider, networkServiceProvider);
  }

  public static SupplyNetworkManager providesNetworkManager(NetworkModule instance,
      SupplyOneDataStoreController supplyOneDataStoreController,
      OneAppNetworkService networkService) {
    // Throws a NullPointerException if the module returns a null manager.
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkManager(supplyOneDataStoreController, networkService));
  }
}
