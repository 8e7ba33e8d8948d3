/*
 * Exposes LimeApm to the graph by taking a LimeApmImpl from its provider and passing it to the
 * module's limeApm(limeApmImpl), which decides what is returned under the LimeApm type. The static
 * limeApm method wraps that call in checkNotNullFromProvides, so a null fails at the point of
 * provision.
 */
package com.dortaro.supply.apps.app;

import com.dortaro.apm.LimeApm;
import com.dortaro.apm.impl.LimeApmImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_LimeApmFactory implements Factory<LimeApm> {
  private final ApplicationModule module;

  private final Provider<LimeApmImpl> limeApmImplProvider;

  public ApplicationModule_LimeApmFactory(ApplicationModule module,
      Provider<LimeApmImpl> limeApmImplProvider) {
    this.module = module;
    this.limeApmImplProvider = limeApmImplProvider;
  }

  @Override
  public LimeApm get() {
    return limeApm(module, limeApmImplProvider.get());
  }

  public static ApplicationModule_LimeApmFactory create(ApplicationModule module,
      Provider<LimeApmImpl> limeApmImplProvider) {
    return new ApplicationModule_LimeApmFactory(module, limeApmImplProvider);
  }

  public static LimeApm limeApm(ApplicationModule instance, LimeApmImpl limeApmImpl) {
    return Preconditions.checkNotNullFromProvides(instance.limeApm(limeApmImpl));
  }
}
