/*
 * Supplies a LimeApmSessionUploader for Dagger by resolving an ApmService and a
 * SessionPersistenceManager from their providers and passing both to the module's provider method.
 * Building the factory through create or the constructor only stores the module and providers. The
 * dependencies are obtained inside get, once per call.
 */
package com.dortaro.apm.impl;

import com.dortaro.apm.impl.upload.LimeApmSessionUploader;
import com.dortaro.apm.impl.upload.SessionPersistenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory implements Factory<LimeApmSessionUploader> {
  private final LimeApmModule module;

  private final Provider<ApmService> apmServiceProvider;

  private final Provider<SessionPersistenceManager> sessionPersistenceManagerProvider;

  /**
   * Stores the providers without calling them, so building this factory creates no ApmService or
   * persistence manager.
   */
  public LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory(
      LimeApmModule module, Provider<ApmService> apmServiceProvider,
      Provider<SessionPersistenceManager> sessionPersistenceManagerProvider) {
    this.module = module;
    this.apmServiceProvider = apmServiceProvider;
    this.sessionPersistenceManagerProvider = sessionPersistenceManagerProvider;
  }

  @Override
  public LimeApmSessionUploader get() {
    // The ApmService is requested before the persistence manager; if either provider throws, no
    // uploader is built.
    return providesLimeApmSessionUploader$_libraries_foundation_apm(module, apmServiceProvider.get(), sessionPersistenceManagerProvider.get());
  }

  public static LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory create(
      LimeApmModule module, Provider<ApmService> apmServiceProvider,
      Provider<SessionPersistenceManager> sessionPersistenceManagerProvider) {
    return new LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory(module, apmServiceProvider, sessionPersistenceManagerProvider);
  }

  public static LimeApmSessionUploader providesLimeApmSessionUploader$_libraries_foundation_apm(
      LimeApmModule module, ApmService apmService,
      SessionPersistenceManager sessionPersistenceManager) {
    // checkNotNullFromProvides passes a non-null uploader through and throws NullPointerException
    // on null.
    return Preconditions.checkNotNullFromProvides(module.providesLimeApmSessionUploader$_libraries_foundation_apm(apmService, sessionPersistenceManager));
  }
}
