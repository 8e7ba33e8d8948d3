package com.dortaro.supply.app.utils

import com.dortaro.base.proto.model.BooleanField
import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.base.proto.model.IntField
import com.dortaro.base.proto.model.StringField
import com.dortaro.featureflag.model.FeatureFlagItem

/**
 * Utility object for handling and converting Proto data models.
 *
 * This object contains helper functions for transforming Proto data models
 * into other domain models, such as [FeatureFlagItem].
 */
internal object ProtoUtils {

    /**
     * Converts an [ExperimentFields] proto object into a list of [FeatureFlagItem] objects.
     *
     * Each field in the [ExperimentFields] object (such as switches or configurations) is processed
     * and converted into a [FeatureFlagItem], which represents a feature toggle in the app.
     */
    fun toFeatureFlagItems(experimentFields: ExperimentFields): List<FeatureFlagItem> {
        // Each experiment is added only when its field is set, so unset experiments are left out
        // and an empty ExperimentFields gives an empty list. Items keep the order of these checks.
        // A new experiment field appears only once a check is added here. Each call picks the
        // IntField, BooleanField or StringField overload from the field's declared type.
        return buildList {
            if (experimentFields.hasNetworkTestingDebugToolSwitch()) {
                add(experimentFields.networkTestingDebugToolSwitch.toFeatureFlagItem())
            }
            if (experimentFields.hasSkipDropOffPhoto()) {
                add(experimentFields.skipDropOffPhoto.toFeatureFlagItem())
            }
            if (experimentFields.hasQrCodeScreenshot()) {
                add(experimentFields.qrCodeScreenshot.toFeatureFlagItem())
            }
            if (experimentFields.hasBadNetworkConfig()) {
                add(experimentFields.badNetworkConfig.toFeatureFlagItem())
            }
            if (experimentFields.hasEnableBatteryAudit()) {
                add(experimentFields.enableBatteryAudit.toFeatureFlagItem())
            }
            if (experimentFields.hasLimeNetworkingSwitch()) {
                add(experimentFields.limeNetworkingSwitch.toFeatureFlagItem())
            }
            if (experimentFields.hasApmConfig()) {
                add(experimentFields.apmConfig.toFeatureFlagItem())
            }

            if (experimentFields.hasEnableEarningsV2()) {
                add(experimentFields.enableEarningsV2.toFeatureFlagItem())
            }

            if (experimentFields.hasEnableOneScanner()) {
                add(experimentFields.enableOneScanner.toFeatureFlagItem())
            }
            if (experimentFields.hasMigrationStatus()) {
                add(experimentFields.migrationStatus.toFeatureFlagItem())
            }
        }.toList()
    }

    /**
     * Converts an [IntField] proto object into a [FeatureFlagItem].
     *
     * This function extracts values from the [IntField] and maps them to the
     * corresponding [FeatureFlagItem] fields, including experiment name, type,
     * values, and description.
     */
    private fun IntField.toFeatureFlagItem(): FeatureFlagItem {
        // Reading an unset wrapper field gives its default instance, so a missing value becomes
        // "0", not null. For example, a debug value of 5 becomes "5". The type tag "int" is a
        // fixed string that the consumer must match.
        return FeatureFlagItem(
            key = fieldProperty.experimentName.value,
            type = "int",
            originValue = originalValue.value.toString(),
            value = debugValue.value.toString(),
            description = fieldProperty.experimentDescription.value,
        )
    }

    /**
     * Converts a [BooleanField] proto object into a [FeatureFlagItem].
     *
     * This function extracts values from the [BooleanField] and maps them to the
     * corresponding [FeatureFlagItem] fields, including experiment name, type,
     * values, and description.
     */
    private fun BooleanField.toFeatureFlagItem(): FeatureFlagItem {
        // Values turn into "true" or "false", and an unset wrapper becomes "false". The type tag
        // "boolean" is a fixed string that the consumer must match.
        return FeatureFlagItem(
            key = fieldProperty.experimentName.value,
            type = "boolean",
            originValue = originalValue.value.toString(),
            value = debugValue.value.toString(),
            description = fieldProperty.experimentDescription.value,
        )
    }

    /**
     * Converts a [StringField] proto object into a [FeatureFlagItem].
     *
     * This function extracts values from the [StringField] and maps them to the
     * corresponding [FeatureFlagItem] fields, including experiment name, type,
     * values, and description.
     */
    private fun StringField.toFeatureFlagItem(): FeatureFlagItem {
        // An unset wrapper gives an empty string, not null. The type tag "string" is a fixed
        // string that the consumer must match.
        return FeatureFlagItem(
            key = fieldProperty.experimentName.value,
            type = "string",
            originValue = originalValue.value.toString(),
            value = debugValue.value.toString(),
            description = fieldProperty.experimentDescription.value,
        )
    }
}
