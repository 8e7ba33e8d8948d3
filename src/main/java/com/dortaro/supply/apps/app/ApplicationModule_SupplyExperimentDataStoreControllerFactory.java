/*
 * Assembles the SupplyExperimentDataStoreController from three inputs: a Context, the
 * SupplyExperimentManager and the SupplyExperimentRepository. get() resolves the three providers
 * and hands the values to the static supplyExperimentDataStoreController method, which calls the
 * module's method of the same name and rejects a null result through checkNotNullFromProvides. In
 * the factories shown, the manager is built from a DataStore<Preferences> and the repository from
 * a DataStore<OneApp>, so this controller receives objects over both stores.
 */
package com.dortaro.supply.apps.app;

import android.content.Context;

import com.dortaro.supply.app.datastore.SupplyExperimentManager;
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController;
import com.dortaro.supply.app.protodatastore.SupplyExperimentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SupplyExperimentDataStoreControllerFactory implements Factory<SupplyExperimentDataStoreController> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SupplyExperimentManager> supplyExperimentManagerProvider;

  private final Provider<SupplyExperimentRepository> supplyExperimentRepositoryProvider;

  public ApplicationModule_SupplyExperimentDataStoreControllerFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<SupplyExperimentManager> supplyExperimentManagerProvider,
      Provider<SupplyExperimentRepository> supplyExperimentRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.supplyExperimentManagerProvider = supplyExperimentManagerProvider;
    this.supplyExperimentRepositoryProvider = supplyExperimentRepositoryProvider;
  }

  @Override
  public SupplyExperimentDataStoreController get() {
    // Java evaluates the arguments left to right, so the Context is fetched before the manager and
    // then the repository. If any of these providers throws, the module method is never called.
    return supplyExperimentDataStoreController(module, contextProvider.get(), supplyExperimentManagerProvider.get(), supplyExperimentRepositoryProvider.get());
  }

  public static ApplicationModule_SupplyExperimentDataStoreControllerFactory create(
      ApplicationModule module, Provider<Context> contextProvider,
      Provider<SupplyExperimentManager> supplyExperimentManagerProvider,
      Provider<SupplyExperimentRepository> supplyExperimentRepositoryProvider) {
    return new ApplicationModule_SupplyExperimentDataStoreControllerFactory(module, contextProvider, supplyExperimentManagerProvider, supplyExperimentRepositoryProvider);
  }

  public static SupplyExperimentDataStoreController supplyExperimentDataStoreController(
      ApplicationModule instance, Context context, SupplyExperimentManager storageManager,
      SupplyExperimentRepository supplyExperimentRepository) {
    return Preconditions.checkNotNullFromProvides(instance.supplyExperimentDataStoreController(context, storageManager, supplyExperimentRepository));
  }
}
