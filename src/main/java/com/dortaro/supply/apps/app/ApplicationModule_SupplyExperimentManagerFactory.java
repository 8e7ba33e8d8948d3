/*
 * Creates the SupplyExperimentManager from the Preferences DataStore. get() draws the DataStore
 * from its provider and passes it through the static supplyExperimentManager method to the
 * module's supplyExperimentManager(dataStore). checkNotNullFromProvides turns a null result into
 * an exception.
 */
package com.dortaro.supply.apps.app;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.dortaro.supply.app.datastore.SupplyExperimentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SupplyExperimentManagerFactory implements Factory<SupplyExperimentManager> {
  private final ApplicationModule module;

  /**
   * This is the same DataStore<Preferences> type that
   * ApplicationModule_OneAppStorageManagerFactory consumes. The experiment manager and the OneApp
   * storage manager therefore take their store from one binding type.
   */
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public ApplicationModule_SupplyExperimentManagerFactory(ApplicationModule module,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SupplyExperimentManager get() {
    return supplyExperimentManager(module, dataStoreProvider.get());
  }

  public static ApplicationModule_SupplyExperimentManagerFactory create(ApplicationModule module,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new ApplicationModule_SupplyExperimentManagerFactory(module, dataStoreProvider);
  }

  public static SupplyExperimentManager supplyExperimentManager(ApplicationModule instance,
      DataStore<Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(instance.supplyExperimentManager(dataStore));
  }
}
