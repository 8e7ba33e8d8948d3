/*
 * Supplies an ApmService for Dagger: get resolves a host name, a Moshi instance and an
 * OkHttpClient from their providers and passes them to the module's provider method. The
 * constructor and create only store references, so nothing is resolved before get runs.
 */
package com.dortaro.apm.impl;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory implements Factory<ApmService> {
  private final LimeApmModule module;

  private final Provider<String> hostNameProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the providers; their get methods are first called inside get below.
   */
  public LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory(
      LimeApmModule module, Provider<String> hostNameProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.hostNameProvider = hostNameProvider;
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApmService get() {
    // Resolves host name, Moshi and client left to right on every call, so an exception from one
    // provider skips the later ones and the module method.
    return providesLimeApmService$_libraries_foundation_apm(module, hostNameProvider.get(), moshiProvider.get(), okHttpClientProvider.get());
  }

  public static LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory create(
      LimeApmModule module, Provider<String> hostNameProvider, Provider<Moshi> moshiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory(module, hostNameProvider, moshiProvider, okHttpClientProvider);
  }

  public static ApmService providesLimeApmService$_libraries_foundation_apm(LimeApmModule module,
      String hostName, Moshi moshi, OkHttpClient okHttpClient) {
    // A null from the module method throws NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(module.providesLimeApmService$_libraries_foundation_apm(hostName, moshi, okHttpClient));
  }
}
