/*
 * Sets the five injected fields of MainApplication from Dagger providers. The constructor, or
 * create, stores one provider per field. injectMembers then calls get on each provider in a fixed
 * order and hands the value to a static setter that writes the field directly. The static setters
 * can also be called alone to assign a single field without building an injector.
 */
package com.dortaro.supply.apps.app;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import com.dortaro.apm.impl.LimeApmImpl;
import com.dortaro.apm.impl.LimeApmNetworkInterceptor;
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController;
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  /**
   * Providers are kept instead of values, so each dependency is obtained only when injectMembers
   * runs, not when the injector is built.
   */
  private final Provider<LimeApmImpl> limeApmImplProvider;

  private final Provider<SupplyExperimentDataStoreController> supplyExperimentManagerProvider;

  private final Provider<LimeApmNetworkInterceptor> limeApmNetworkInterceptorProvider;

  private final Provider<NetworkFlipperPlugin> networkFlipperPluginProvider;

  private final Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider;

  public MainApplication_MembersInjector(Provider<LimeApmImpl> limeApmImplProvider,
      Provider<SupplyExperimentDataStoreController> supplyExperimentManagerProvider,
      Provider<LimeApmNetworkInterceptor> limeApmNetworkInterceptorProvider,
      Provider<NetworkFlipperPlugin> networkFlipperPluginProvider,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider) {
    this.limeApmImplProvider = limeApmImplProvider;
    this.supplyExperimentManagerProvider = supplyExperimentManagerProvider;
    this.limeApmNetworkInterceptorProvider = limeApmNetworkInterceptorProvider;
    this.networkFlipperPluginProvider = networkFlipperPluginProvider;
    this.supplyOneDataStoreControllerProvider = supplyOneDataStoreControllerProvider;
  }

  /**
   * Static factory equivalent to the constructor; the five providers must be passed in the same
   * order as the constructor parameters.
   */
  public static MembersInjector<MainApplication> create(
      Provider<LimeApmImpl> limeApmImplProvider,
      Provider<SupplyExperimentDataStoreController> supplyExperimentManagerProvider,
      Provider<LimeApmNetworkInterceptor> limeApmNetworkInterceptorProvider,
      Provider<NetworkFlipperPlugin> networkFlipperPluginProvider,
      Provider<SupplyOneDataStoreController> supplyOneDataStoreControllerProvider) {
    return new MainApplication_MembersInjector(limeApmImplProvider, supplyExperimentManagerProvider, limeApmNetworkInterceptorProvider, networkFlipperPluginProvider, supplyOneDataStoreControllerProvider);
  }

  /**
   * Each get runs just before its assignment, so if a provider throws, the fields already set stay
   * assigned and the later ones remain unset. A second call fetches from the providers again, and
   * whether it yields new instances depends on each binding's scope.
   */
  @Override
  public void injectMembers(MainApplication instance) {
    injectLimeApmImpl(instance, limeApmImplProvider.get());
    injectSupplyExperimentManager(instance, supplyExperimentManagerProvider.get());
    injectLimeApmNetworkInterceptor(instance, limeApmNetworkInterceptorProvider.get());
    injectNetworkFlipperPlugin(instance, networkFlipperPluginProvider.get());
    injectSupplyOneDataStoreController(instance, supplyOneDataStoreControllerProvider.get());
  }

  /**
   * These setters write MainApplication's fields directly, so the fields must stay non-private and
   * the class must stay in this package.
   */
  public static void injectLimeApmImpl(MainApplication instance, LimeApmImpl limeApmImpl) {
    instance.limeApmImpl = limeApmImpl;
  }

  public static void injectSupplyExperimentManager(MainApplication instance,
      SupplyExperimentDataStoreController supplyExperimentManager) {
    instance.supplyExperimentManager = supplyExperimentManager;
  }

  public static void injectLimeApmNetworkInterceptor(MainApplication instance,
      LimeApmNetworkInterceptor limeApmNetworkInterceptor) {
    instance.limeApmNetworkInterceptor = limeApmNetworkInterceptor;
  }

  public static void injectNetworkFlipperPlugin(MainApplication instance,
      NetworkFlipperPlugin networkFlipperPlugin) {
    instance.networkFlipperPlugin = networkFlipperPlugin;
  }

  public static void injectSupplyOneDataStoreController(MainApplication instance,
      SupplyOneDataStoreController supplyOneDataStoreController) {
    instance.supplyOneDataStoreController = supplyOneDataStoreController;
  }
}
