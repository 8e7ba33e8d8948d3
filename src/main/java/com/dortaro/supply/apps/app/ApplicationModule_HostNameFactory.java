/*
 * Provides the host name String. get() fetches an ApiEndpoint from its provider and passes it to
 * the static hostName method, which asks the module's hostName(apiEndpoint) and rejects a null
 * result through checkNotNullFromProvides.
 */
package com.dortaro.supply.apps.app;

import com.dortaro.supply.app.network.ApiEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_HostNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<ApiEndpoint> apiEndpointProvider;

  public ApplicationModule_HostNameFactory(ApplicationModule module,
      Provider<ApiEndpoint> apiEndpointProvider) {
    this.module = module;
    this.apiEndpointProvider = apiEndpointProvider;
  }

  @Override
  public String get() {
    return hostName(module, apiEndpointProvider.get());
  }

  public static ApplicationModule_HostNameFactory create(ApplicationModule module,
      Provider<ApiEndpoint> apiEndpointProvider) {
    return new ApplicationModule_HostNameFactory(module, apiEndpointProvider);
  }

  /**
   * This method is static, so code that already holds a module and an endpoint can get the checked
   * value without building the factory.
   */
  public static String hostName(ApplicationModule instance, ApiEndpoint apiEndpoint) {
    return Preconditions.checkNotNullFromProvides(instance.hostName(apiEndpoint));
  }
}
