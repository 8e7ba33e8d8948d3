/*
 * Supplies a SessionPersistenceManager for Dagger by resolving an Android Context and a Moshi
 * instance from their providers and passing them to the module's provider method. The providers
 * are only stored at construction. They are queried inside get, once per call, Context first.
 */
package com.dortaro.apm.impl;

import android.content.Context;

import com.dortaro.apm.impl.upload.SessionPersistenceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory implements Factory<SessionPersistenceManager> {
  private final LimeApmModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory(
      LimeApmModule module, Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SessionPersistenceManager get() {
    // Each call reruns both providers and the module method; this factory keeps no result between
    // calls.
    return providesSessionPersistenceManager$_libraries_foundation_apm(module, contextProvider.get(), moshiProvider.get());
  }

  public static LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory create(
      LimeApmModule module, Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
    return new LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory(module, contextProvider, moshiProvider);
  }

  public static SessionPersistenceManager providesSessionPersistenceManager$_libraries_foundation_apm(
      LimeApmModule module, Context context, Moshi moshi) {
    // A null manager from the module raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.providesSessionPersistenceManager$_libraries_foundation_apm(context, moshi));
  }
}
