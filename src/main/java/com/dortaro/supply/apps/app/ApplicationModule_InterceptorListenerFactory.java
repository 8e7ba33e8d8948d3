/*
 * Binds the InterceptorListener type to a concrete InterceptorListenerImpl. get() obtains the impl
 * from its provider, and the static interceptorListener method passes it through the module's
 * interceptorListener(impl), with a null return rejected by checkNotNullFromProvides. The impl
 * comes from a separate provider, so what this factory returns depends on how that provider is
 * wired.
 */
package com.dortaro.supply.apps.app;

import com.dortaro.supply.app.network.interceptors.InterceptorListener;
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_InterceptorListenerFactory implements Factory<InterceptorListener> {
  private final ApplicationModule module;

  private final Provider<InterceptorListenerImpl> implProvider;

  public ApplicationModule_InterceptorListenerFactory(ApplicationModule module,
      Provider<InterceptorListenerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public InterceptorListener get() {
    return interceptorListener(module, implProvider.get());
  }

  public static ApplicationModule_InterceptorListenerFactory create(ApplicationModule module,
      Provider<InterceptorListenerImpl> implProvider) {
    return new ApplicationModule_InterceptorListenerFactory(module, implProvider);
  }

  public static InterceptorListener interceptorListener(ApplicationModule instance,
      InterceptorListenerImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.interceptorListener(impl));
  }
}
