/*
 * Supplies an ApiEndpoint through Dagger. The factory takes the current
 * SupplyOneDataStoreController from its provider and hands it to
 * NetworkModule.providesApiEndpoint. It keeps no result, so every get() asks the provider again
 * and calls the module method again. The endpoint it yields is one of the inputs to the Retrofit
 * factory.
 */
package com.dortaro.supply.app.network;

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesApiEndpointFactory implements Factory<ApiEndpoint> {
  private final NetworkModule module;

  private final Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider;

  public NetworkModule_ProvidesApiEndpointFactory(NetworkModule module,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider) {
    this.module = module;
    this.supplyOneDataStoreControllerProvider = supplyOneDataStoreControllerProvider;
  }

  @Override
  public ApiEndpoint get() {
    return providesApiEndpoint(module, supplyOneDataStoreControllerProvider.get());
  }

  public static NetworkModule_ProvidesApiEndpointFactory create(NetworkModule module,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider) {
    return new NetworkModule_ProvidesApiEndpointFactory(module, supplyOneDataStoreControllerProvider);
  }

  public static ApiEndpoint providesApiEndpoint(NetworkModule instance,
      SupplyOneDataStoreController supplyOneDataStoreController) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null endpoint never reaches whoever injects it.
    return Preconditions.checkNotNullFromProvides(instance.providesApiEndpoint(supplyOneDataStoreController));
  }
}
