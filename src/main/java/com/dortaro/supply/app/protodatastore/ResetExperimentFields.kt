/*
 * Reverts each listed experiment field of a OneApp to its original value and drops the customized
 * experiment fields. Each field that is present gets its debug value replaced by a wrapper of its
 * original value and its updatedByUser flag set to false, while absent fields stay absent.
 * Protobuf messages are immutable, so the input is left as is and a rebuilt copy is returned.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.google.protobuf.Int32Value
import com.google.protobuf.StringValue
import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.supply.proto.model.OneApp

/**
 * Callers must store the returned message for the reset to take effect. The ten blocks below each
 * touch only their own field, so their order does not change the result.
 */
internal fun resetExperimentFields(app: OneApp): OneApp {
    val appBuilder: OneApp.Builder = app.toBuilder()
    // Edits go to this separate builder, not to appBuilder's nested field, and reach the app only
    // through setExperimentFields at the end.
    var experimentFieldsBuilder: ExperimentFields.Builder =
        appBuilder.experimentFields.toBuilder()
    // The has-check keeps unset fields unset: a protobuf getter on a missing message returns its
    // default, and assigning a rebuild of it would mark the field present. Example: original true,
    // debug false, updatedByUser true becomes debug true, updatedByUser false, with the original
    // untouched.
    if (experimentFieldsBuilder.hasNetworkTestingDebugToolSwitch()) {
        experimentFieldsBuilder.networkTestingDebugToolSwitch =
            experimentFieldsBuilder.networkTestingDebugToolSwitch.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .networkTestingDebugToolSwitch.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasSkipDropOffPhoto()) {
        experimentFieldsBuilder.skipDropOffPhoto =
            experimentFieldsBuilder.skipDropOffPhoto.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .skipDropOffPhoto.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasQrCodeScreenshot()) {
        experimentFieldsBuilder.qrCodeScreenshot =
            experimentFieldsBuilder.qrCodeScreenshot.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .qrCodeScreenshot.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    // badNetworkConfig and apmConfig hold strings, so their original value is wrapped in
    // StringValue; the has-check and updatedByUser reset match the boolean fields.
    if (experimentFieldsBuilder.hasBadNetworkConfig()) {
        experimentFieldsBuilder.badNetworkConfig =
            experimentFieldsBuilder.badNetworkConfig.toBuilder()
                .setDebugValue(
                    StringValue.of(
                        experimentFieldsBuilder.badNetworkConfig.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasEnableBatteryAudit()) {
        experimentFieldsBuilder.enableBatteryAudit =
            experimentFieldsBuilder.enableBatteryAudit.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .enableBatteryAudit.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasLimeNetworkingSwitch()) {
        experimentFieldsBuilder.limeNetworkingSwitch =
            experimentFieldsBuilder.limeNetworkingSwitch.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .limeNetworkingSwitch.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasApmConfig()) {
        experimentFieldsBuilder.apmConfig =
            experimentFieldsBuilder.apmConfig.toBuilder()
                .setDebugValue(
                    StringValue.of(
                        experimentFieldsBuilder
                            .apmConfig.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasEnableEarningsV2()) {
        experimentFieldsBuilder.enableEarningsV2 =
            experimentFieldsBuilder.enableEarningsV2.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .enableEarningsV2.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    if (experimentFieldsBuilder.hasEnableOneScanner()) {
        experimentFieldsBuilder.enableOneScanner =
            experimentFieldsBuilder.enableOneScanner.toBuilder()
                .setDebugValue(
                    BoolValue.of(
                        experimentFieldsBuilder
                            .enableOneScanner.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }
    // migrationStatus is the only integer field here; its original is rewrapped as Int32Value, so
    // an original of 2 replaces a debug value of 5.
    if (experimentFieldsBuilder.hasMigrationStatus()) {
        experimentFieldsBuilder.migrationStatus =
            experimentFieldsBuilder.migrationStatus.toBuilder()
                .setDebugValue(
                    Int32Value.of(
                        experimentFieldsBuilder
                            .migrationStatus.originalValue.value
                    )
                )
                .setUpdatedByUser(BoolValue.of(false))
                .build()
    }

    // Clear customized experiment fields.
    appBuilder.clearCustomizedExperimentFields()
    // This setter replaces the whole experiment fields message; fields none of the blocks touched
    // pass through unchanged from the input.
    return appBuilder.setExperimentFields(experimentFieldsBuilder.build()).build()
}
