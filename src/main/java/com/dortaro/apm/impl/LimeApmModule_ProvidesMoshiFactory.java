/*
 * Supplies a Moshi instance for Dagger by calling the module's providesMoshi; there are no other
 * dependencies, so get needs only the stored module.
 */
package com.dortaro.apm.impl;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LimeApmModule_ProvidesMoshiFactory implements Factory<Moshi> {
  private final LimeApmModule module;

  public LimeApmModule_ProvidesMoshiFactory(LimeApmModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return providesMoshi(module);
  }

  public static LimeApmModule_ProvidesMoshiFactory create(LimeApmModule module) {
    return new LimeApmModule_ProvidesMoshiFactory(module);
  }

  /**
   * Rejects a null Moshi from the module with NullPointerException.
   */
  public static Moshi providesMoshi(LimeApmModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesMoshi());
  }
}
