/*
 * Holds no state, and registerAllExtensions adds nothing to the registry.
 */
package com.dortaro.supply.proto.model;

public final class OneAppOuterClass {
  private OneAppOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
