/*
 * Supplies the Preferences DataStore to the dependency graph. get() pulls a Context from its
 * provider and hands it, with the module, to the static dataStore method, which calls the module's
 * dataStore(context). A null from the module is rejected by checkNotNullFromProvides rather than
 * injected.
 */
package com.dortaro.supply.apps.app;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_DataStoreFactory implements Factory<DataStore<Preferences>> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_DataStoreFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is resolved at each call rather than at construction, and this factory caches
    // nothing.
    return dataStore(module, contextProvider.get());
  }

  public static ApplicationModule_DataStoreFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_DataStoreFactory(module, contextProvider);
  }

  public static DataStore<Preferences> dataStore(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.dataStore(context));
  }
}
