/*
 * Supplies the DataStore<OneApp> from a Context. get() fetches the Context from its provider and
 * calls the static supplyOneAppDataStore method, which delegates to the module's
 * supplyOneAppDataStore(context) and rejects a null result with checkNotNullFromProvides. The
 * output type is the input of both the SupplyExperimentRepository factory and the
 * SupplyOneAppRepository factory.
 */
package com.dortaro.supply.apps.app;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.dortaro.supply.proto.model.OneApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SupplyOneAppDataStoreFactory implements Factory<DataStore<OneApp>> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_SupplyOneAppDataStoreFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<OneApp> get() {
    // The Context is resolved on each call and is never stored in this factory.
    return supplyOneAppDataStore(module, contextProvider.get());
  }

  public static ApplicationModule_SupplyOneAppDataStoreFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_SupplyOneAppDataStoreFactory(module, contextProvider);
  }

  public static DataStore<OneApp> supplyOneAppDataStore(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.supplyOneAppDataStore(context));
  }
}
