/*
 * Supplies the OneAppNetworkService by handing the Retrofit instance from its provider to
 * NetworkModule.providesOneAppService. Through that provider, each get() can pull in the endpoint,
 * OkHttpClient and Moshi chain. The service is then one of the two inputs to the network manager
 * factory.
 */
package com.dortaro.supply.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesOneAppServiceFactory implements Factory<OneAppNetworkService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesOneAppServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OneAppNetworkService get() {
    return providesOneAppService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidesOneAppServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesOneAppServiceFactory(module, retrofitProvider);
  }

  public static OneAppNetworkService providesOneAppService(NetworkModule instance,
      Retrofit retrofit) {
    // A null service from the module is rejected with a NullPointerException before injection.
    return Preconditions.checkNotNullFromProvides(instance.providesOneAppService(retrofit));
  }
}
