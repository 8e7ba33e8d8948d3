/*
 * Builds the OneAppStorageManager on top of the Preferences DataStore. get() fetches the DataStore
 * from its provider and passes it through the static oneAppStorageManager method to the module's
 * oneAppStorageManager(dataStore). A null result throws from checkNotNullFromProvides.
 */
package com.dortaro.supply.apps.app;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.dortaro.supply.app.datastore.OneAppStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_OneAppStorageManagerFactory implements Factory<OneAppStorageManager> {
  private final ApplicationModule module;

  /**
   * This is the same DataStore<Preferences> type that ApplicationModule_DataStoreFactory produces.
   * It is read only when get() runs, so constructing this factory does not open the store.
   */
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public ApplicationModule_OneAppStorageManagerFactory(ApplicationModule module,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public OneAppStorageManager get() {
    return oneAppStorageManager(module, dataStoreProvider.get());
  }

  public static ApplicationModule_OneAppStorageManagerFactory create(ApplicationModule module,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new ApplicationModule_OneAppStorageManagerFactory(module, dataStoreProvider);
  }

  public static OneAppStorageManager oneAppStorageManager(ApplicationModule instance,
      DataStore<Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(instance.oneAppStorageManager(dataStore));
  }
}
