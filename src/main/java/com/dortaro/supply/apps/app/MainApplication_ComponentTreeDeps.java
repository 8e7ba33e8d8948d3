/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.dortaro.supply.apps.app;

public final class MainApplication_ComponentTreeDeps {

}
