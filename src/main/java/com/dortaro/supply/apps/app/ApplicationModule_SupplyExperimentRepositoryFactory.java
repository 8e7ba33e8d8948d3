/*
 * Creates the SupplyExperimentRepository over a DataStore typed by the OneApp model rather than
 * over the Preferences store. get() obtains the store from its provider, and the static
 * supplyExperimentRepository method passes it to the module's
 * supplyExperimentRepository(dataStore). It throws through checkNotNullFromProvides if the module
 * returns null.
 */
package com.dortaro.supply.apps.app;

import androidx.datastore.core.DataStore;

import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository;
import com.dortaro.supply.proto.model.OneApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SupplyExperimentRepositoryFactory implements Factory<SupplyExperimentRepository> {
  private final ApplicationModule module;

  /**
   * ApplicationModule_SupplyOneAppDataStoreFactory produces this DataStore<OneApp> type, and the
   * SupplyOneAppRepository factory also consumes it.
   */
  private final Provider<DataStore<OneApp>> dataStoreProvider;

  public ApplicationModule_SupplyExperimentRepositoryFactory(ApplicationModule module,
      Provider<DataStore<OneApp>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SupplyExperimentRepository get() {
    return supplyExperimentRepository(module, dataStoreProvider.get());
  }

  public static ApplicationModule_SupplyExperimentRepositoryFactory create(
      ApplicationModule module, Provider<DataStore<OneApp>> dataStoreProvider) {
    return new ApplicationModule_SupplyExperimentRepositoryFactory(module, dataStoreProvider);
  }

  public static SupplyExperimentRepository supplyExperimentRepository(ApplicationModule instance,
      DataStore<OneApp> dataStore) {
    return Preconditions.checkNotNullFromProvides(instance.supplyExperimentRepository(dataStore));
  }
}
