/*
 * Returns a copy of OneApp with the network testing debug tool switch set to a new enabled value,
 * passing the switch's builder, that value and its key to ProtoUtils.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

class SaveNetworkTestingDebugToolSwitchTransform(private val enabled: Boolean) {
    fun invoke(
        app: OneApp
    ): OneApp {
        val debugToolSwitch = app.experimentFields.networkTestingDebugToolSwitch
        // The new value becomes the debug value unless the user has already set one
        val appliedNewValueAsDebugValue =
            !debugToolSwitch.hasDebugValue() || !debugToolSwitch.updatedByUser.value
        // With no debug value stored the flag is true; with one stored and updatedByUser true it
        // is false, so the user's choice survives.
        val newDebugToolSwitch = ProtoUtils.createUpdateBooleanField(
            debugToolSwitch.toBuilder(),
            enabled,
            appliedNewValueAsDebugValue,
            "network_testing_debug_tool_killswitch"
        )
        val newExperimentFields = app.experimentFields.toBuilder().setNetworkTestingDebugToolSwitch(newDebugToolSwitch).build()
        return app.toBuilder().setExperimentFields(newExperimentFields).build()
    }
}
