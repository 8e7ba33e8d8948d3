/*
 * Produces a LimeApmImpl by calling the module's limeAmpImpl() with no inputs. get() goes through
 * the static limeAmpImpl method, so a null result is rejected by checkNotNullFromProvides instead
 * of being injected.
 */
package com.dortaro.supply.apps.app;

import com.dortaro.apm.impl.LimeApmImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_LimeAmpImplFactory implements Factory<LimeApmImpl> {
  private final ApplicationModule module;

  public ApplicationModule_LimeAmpImplFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LimeApmImpl get() {
    return limeAmpImpl(module);
  }

  public static ApplicationModule_LimeAmpImplFactory create(ApplicationModule module) {
    return new ApplicationModule_LimeAmpImplFactory(module);
  }

  public static LimeApmImpl limeAmpImpl(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.limeAmpImpl());
  }
}
