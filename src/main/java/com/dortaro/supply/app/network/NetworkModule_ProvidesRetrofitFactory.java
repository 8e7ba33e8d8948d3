/*
 * Supplies Retrofit, which NetworkModule.providesRetrofit builds from an ApiEndpoint, an
 * OkHttpClient and a Moshi instance. Each comes from its own provider, and this document shows a
 * factory for each one. The Retrofit result goes to the OneAppService factory. Nothing is cached
 * here, so every get() resolves all three providers again.
 */
package com.dortaro.supply.app.network;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<ApiEndpoint> apiEndpointProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvidesRetrofitFactory(NetworkModule module,
      Provider<ApiEndpoint> apiEndpointProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.apiEndpointProvider = apiEndpointProvider;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // The endpoint is resolved first, then the client, then Moshi, in Java's left-to-right
    // argument order.
    return providesRetrofit(module, apiEndpointProvider.get(), clientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvidesRetrofitFactory create(NetworkModule module,
      Provider<ApiEndpoint> apiEndpointProvider, Provider<OkHttpClient> clientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvidesRetrofitFactory(module, apiEndpointProvider, clientProvider, moshiProvider);
  }

  public static Retrofit providesRetrofit(NetworkModule instance, ApiEndpoint apiEndpoint,
      OkHttpClient client, Moshi moshi) {
    // Throws a NullPointerException if the module returns null instead of a Retrofit instance.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(apiEndpoint, client, moshi));
  }
}
