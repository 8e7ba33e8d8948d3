/*
 * Uninstantiable holder whose extension-registration hook adds nothing to the given registry.
 */
package com.dortaro.base.proto.model;

public final class ExperimentField {
    private ExperimentField() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
