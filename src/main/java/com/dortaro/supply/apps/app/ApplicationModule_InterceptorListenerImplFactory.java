/*
 * Creates the InterceptorListenerImpl from the module alone, with no other dependencies. get()
 * delegates to the static interceptorListenerImpl method, which calls the module's
 * interceptorListenerImpl() and fails on null through checkNotNullFromProvides.
 */
package com.dortaro.supply.apps.app;

import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_InterceptorListenerImplFactory implements Factory<InterceptorListenerImpl> {
  private final ApplicationModule module;

  public ApplicationModule_InterceptorListenerImplFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public InterceptorListenerImpl get() {
    // Each call goes back to the module, because nothing is cached in this factory.
    return interceptorListenerImpl(module);
  }

  public static ApplicationModule_InterceptorListenerImplFactory create(ApplicationModule module) {
    return new ApplicationModule_InterceptorListenerImplFactory(module);
  }

  public static InterceptorListenerImpl interceptorListenerImpl(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.interceptorListenerImpl());
  }
}
