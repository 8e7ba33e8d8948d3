/*
 * Builds the SupplyOneAppRepository over the DataStore<OneApp>. get() pulls the store from its
 * provider and passes it through the static supplyOneAppRepository method to the module's
 * supplyOneAppRepository(dataStore). checkNotNullFromProvides throws if the module returns null,
 * so a null repository never reaches the SupplyOneDataStoreController factory that consumes it.
 */
package com.dortaro.supply.apps.app;

import androidx.datastore.core.DataStore;

import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository;
import com.dortaro.supply.proto.model.OneApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SupplyOneAppRepositoryFactory implements Factory<SupplyOneAppRepository> {
  private final ApplicationModule module;

  /**
   * The store is read only inside get(), so constructing this factory does not create it.
   */
  private final Provider<DataStore<OneApp>> dataStoreProvider;

  public ApplicationModule_SupplyOneAppRepositoryFactory(ApplicationModule module,
      Provider<DataStore<OneApp>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SupplyOneAppRepository get() {
    return supplyOneAppRepository(module, dataStoreProvider.get());
  }

  public static ApplicationModule_SupplyOneAppRepositoryFactory create(ApplicationModule module,
      Provider<DataStore<OneApp>> dataStoreProvider) {
    return new ApplicationModule_SupplyOneAppRepositoryFactory(module, dataStoreProvider);
  }

  public static SupplyOneAppRepository supplyOneAppRepository(ApplicationModule instance,
      DataStore<OneApp> dataStore) {
    return Preconditions.checkNotNullFromProvides(instance.supplyOneAppRepository(dataStore));
  }
}
