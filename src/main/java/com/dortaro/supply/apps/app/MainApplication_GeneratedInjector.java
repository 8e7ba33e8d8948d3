/*
 * Declares a single method that takes a MainApplication to inject into and returns nothing.
 */
package com.dortaro.supply.apps.app;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
