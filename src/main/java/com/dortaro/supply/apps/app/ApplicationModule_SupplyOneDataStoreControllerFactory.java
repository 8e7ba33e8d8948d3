/*
 * Assembles the SupplyOneDataStoreController from a Context, the OneAppStorageManager and the
 * SupplyOneAppRepository. get() resolves the three providers and passes the values to the static
 * supplyOneDataStoreController method, which calls the module's method of the same name and fails
 * through checkNotNullFromProvides on null. In the factories shown, the storage manager is built
 * from the Preferences DataStore and the repository from the DataStore<OneApp>. The controller is
 * therefore handed objects over both stores, in the same shape as the experiment controller
 * factory.
 */
package com.dortaro.supply.apps.app;

import android.content.Context;

import com.dortaro.supply.app.datastore.OneAppStorageManager;
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository;
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_SupplyOneDataStoreControllerFactory implements Factory<SupplyOneDataStoreController> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OneAppStorageManager> oneAppStorageManagerProvider;

  private final Provider<SupplyOneAppRepository> supplyOneAppRepositoryProvider;

  public ApplicationModule_SupplyOneDataStoreControllerFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<OneAppStorageManager> oneAppStorageManagerProvider,
      Provider<SupplyOneAppRepository> supplyOneAppRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.oneAppStorageManagerProvider = oneAppStorageManagerProvider;
    this.supplyOneAppRepositoryProvider = supplyOneAppRepositoryProvider;
  }

  @Override
  public SupplyOneDataStoreController get() {
    // The providers are called left to right, Context first. A provider that throws stops the
    // later ones from being resolved, and the module method is never reached.
    return supplyOneDataStoreController(module, contextProvider.get(), oneAppStorageManagerProvider.get(), supplyOneAppRepositoryProvider.get());
  }

  public static ApplicationModule_SupplyOneDataStoreControllerFactory create(
      ApplicationModule module, Provider<Context> contextProvider,
      Provider<OneAppStorageManager> oneAppStorageManagerProvider,
      Provider<SupplyOneAppRepository> supplyOneAppRepositoryProvider) {
    return new ApplicationModule_SupplyOneDataStoreControllerFactory(module, contextProvider, oneAppStorageManagerProvider, supplyOneAppRepositoryProvider);
  }

  public static SupplyOneDataStoreController supplyOneDataStoreController(ApplicationModule instance,
      Context context, OneAppStorageManager storageManager,
      SupplyOneAppRepository supplyOneAppRepository) {
    return Preconditions.checkNotNullFromProvides(instance.supplyOneDataStoreController(context, storageManager, supplyOneAppRepository));
  }
}
