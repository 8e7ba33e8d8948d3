/*
 * Routes the save and the read of each supply experiment setting through a move from the old
 * experiment store to the new one. Each save writes to the old repository, and when the write
 * switch is on it writes to the new repository first, so the old store keeps getting every save.
 * Each getter returns a Flow from only one store, picked at call time by the read switch. Both
 * switches come from a migration config loaded once, when the controller is built. The
 * feature-flag methods skip the switches and use only the new repository.
 */
package com.dortaro.supply.app.protodatastore

import android.content.Context

import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.app.utils.ProtoUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The context is used only to load the migration config. It is not kept after construction.
 */
class SupplyExperimentDataStoreController(
    context: Context,
    private val oldRepository: SupplyExperimentManager,
    private val newRepository: SupplyExperimentRepository
) {
    // read and write switches for the migration to the new repository
    private val migrationConfig = SupplyOneAppMigration.getMigrationConfig(context)

    /**
     * Each access reads the config object that was loaded once. The flag is not copied into a
     * field of its own.
     */
    private val enableRead: Boolean
        get() = migrationConfig.enableRead
    private val enableWrite: Boolean
        get() = migrationConfig.enableWrite

    /**
     * Nothing here catches errors, so if the write to the new store throws, the write to the old
     * store below it is skipped. Every other save method follows the same order.
     */
    suspend fun saveNetworkTestingDebugToolSwitch(networkTestingDebugToolSwitch: Boolean) {
        if (enableWrite) {
            newRepository.saveNetworkTestingDebugToolSwitch(networkTestingDebugToolSwitch)
        }
        oldRepository.saveNetworkTestingDebugToolSwitch(networkTestingDebugToolSwitch)
    }

    /**
     * forcedValue only reaches the old repository. When reads are switched on it is dropped, and
     * the new repository gets only defaultValue.
     */
    suspend fun getNetworkTestingDebugToolSwitch(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        // For example, with enableRead true and a call of (false, true), the new repository is
        // asked with false alone. With enableRead false, the old repository gets both false and
        // true.
        return if (enableRead) {
            newRepository.getNetworkTestingDebugToolSwitch(defaultValue)
        } else {
            oldRepository.getNetworkTestingDebugToolSwitch(
                defaultValue = defaultValue,
                forcedValue = forcedValue
            )
        }
    }

    /**
     * The parameter goes unchanged to both stores' drop-off photo setters, which spell the name
     * differently.
     */
    suspend fun saveSkipDropOffPhoto(skipDeployPhoto: Boolean) {
        if (enableWrite) {
            newRepository.saveSkipDropOffPhoto(skipDeployPhoto)
        }
        oldRepository.saveSkipDropoffPhoto(skipDeployPhoto)
    }

    suspend fun getSkipDropOffPhoto(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        return if (enableRead) {
            newRepository.getSkipDropOffPhoto(defaultValue)
        } else {
            oldRepository.getSkipDropoffPhoto(defaultValue, forcedValue)
        }
    }

    /**
     * The Double is passed through as given to both stores. No range is checked here.
     */
    suspend fun saveDensityPinLevel(level: Double) {
        if (enableWrite) {
            newRepository.saveDensityPinLevel(level)
        }
        oldRepository.saveDensityPinLevel(level)
    }

    /**
     * When the caller gives no default, 0.0 is what the chosen store is told to fall back on.
     */
    suspend fun getDensityPinLevel(
        defaultValue: Double = 0.0,
        forcedValue: Double? = null
    ): Flow<Double> {
        return if (enableRead) {
            newRepository.getDensityPinLevel(defaultValue)
        } else {
            oldRepository.getDensityPinLevel(defaultValue, forcedValue)
        }
    }

    suspend fun saveEnableOneScanner(enableOneScanner: Boolean) {
        if (enableWrite) {
            newRepository.saveEnableOneScanner(enableOneScanner)
        }
        oldRepository.saveEnableOneScanner(enableOneScanner)
    }

    suspend fun getEnableOneScanner(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        return if (enableRead) {
            newRepository.getEnableOneScanner(defaultValue)
        } else {
            oldRepository.getEnableOneScanner(defaultValue, forcedValue)
        }
    }

    suspend fun saveQrCodeScreenshot(enableQrCodeScreenshot: Boolean) {
        if (enableWrite) {
            newRepository.saveQrCodeScreenshot(enableQrCodeScreenshot)
        }
        oldRepository.saveQrCodeScreenshot(enableQrCodeScreenshot)
    }

    suspend fun getQrCodeScreenshot(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        return if (enableRead) {
            newRepository.getQrCodeScreenshot(defaultValue)
        } else {
            oldRepository.getQrCodeScreenshot(defaultValue, forcedValue)
        }
    }

    suspend fun saveBadNetworkConfig(badNetworkConfig: String) {
        if (enableWrite) {
            newRepository.saveBadNetworkConfig(badNetworkConfig)
        }
        oldRepository.saveBadNetworkConfig(badNetworkConfig)
    }

    /**
     * The fallback is the empty string. The config text is passed through without parsing.
     */
    suspend fun getBadNetworkConfig(
        defaultValue: String = "",
        forcedValue: String? = null
    ): Flow<String> {
        return if (enableRead) {
            newRepository.getBadNetworkConfig(defaultValue)
        } else {
            oldRepository.getBadNetworkConfig(defaultValue, forcedValue)
        }
    }

    suspend fun saveEnableBatteryAudit(enableBatteryAudit: Boolean) {
        if (enableWrite) {
            newRepository.saveEnableBatteryAudit(enableBatteryAudit)
        }
        oldRepository.saveEnableBatteryAudit(enableBatteryAudit)
    }

    suspend fun getEnableBatteryAudit(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        return if (enableRead) {
            newRepository.getEnableBatteryAudit(defaultValue)
        } else {
            oldRepository.getEnableBatteryAudit(defaultValue, forcedValue)
        }
    }

    suspend fun saveLimeNetworkingSwitch(networkSwitch: Boolean) {
        if (enableWrite) {
            newRepository.saveLimeNetworkingSwitch(networkSwitch)
        }
        oldRepository.saveLimeNetworkingSwitch(networkSwitch)
    }

    suspend fun getLimeNetworkingSwitch(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        return if (enableRead) {
            newRepository.getLimeNetworkingSwitch(defaultValue)
        } else {
            oldRepository.getLimeNetworkingSwitch(defaultValue, forcedValue)
        }
    }

    /**
     * The same text goes to both stores. Nothing here checks its format.
     */
    suspend fun saveApmConfig(apmConfig: String) {
        if (enableWrite) {
            newRepository.saveApmConfig(apmConfig)
        }
        oldRepository.saveApmConfig(apmConfig)
    }

    suspend fun getApmConfig(
        defaultValue: String = "",
        forcedValue: String? = null
    ): Flow<String> {
        return if (enableRead) {
            newRepository.getApmConfig(defaultValue)
        } else {
            oldRepository.getApmConfig(defaultValue, forcedValue)
        }
    }

    suspend fun saveEnableEarningsV2(enableEarningsV2: Boolean) {
        if (enableWrite) {
            newRepository.saveEnableEarningsV2(enableEarningsV2)
        }
        oldRepository.saveEnableEarningsV2(enableEarningsV2)
    }

    suspend fun getEnableEarningsV2(
        defaultValue: Boolean = false,
        forcedValue: Boolean? = null
    ): Flow<Boolean> {
        return if (enableRead) {
            newRepository.getEnableEarningsV2(defaultValue)
        } else {
            oldRepository.getEnableEarningsV2(defaultValue, forcedValue)
        }
    }

    /**
     * This setting has no matching getter here, so it is only ever written, following the same
     * dual-write rule.
     */
    suspend fun saveMigrationStatus(migrationStatus: Int) {
        if (enableWrite) {
            newRepository.saveMigrationStatus(migrationStatus)
        }
        oldRepository.saveMigrationStatus(migrationStatus)
    }

    /**
     * The feature-flag screen's store: the experiment flags and the user-added flags, both kept in
     * the new repository whatever the migration switches say.
     */
    suspend fun getFeatureFlags(): List<FeatureFlagItem> {
        // first() suspends until each flow emits, then takes one snapshot. The list is not live.
        // Experiment items come before user-added ones, and + joins them without removing
        // duplicate names.
        return ProtoUtils.toFeatureFlagItems(newRepository.getExperimentFields().first()) +
            FeatureFlagItem.parseFromJson(newRepository.getCustomizedExperimentFields().first())
    }

    /**
     * A null item makes this a no-op. Otherwise the change goes only to the new repository, even
     * when writes are switched off.
     */
    suspend fun updateFeatureFlag(featureFlagItem: FeatureFlagItem?) {
        featureFlagItem?.let { newRepository.updateExperimentField(it) }
    }

    /**
     * A null name does nothing. Only user-added fields are targeted, not the experiment fields.
     */
    suspend fun deleteCustomizedFeatureFlag(fieldName: String?) {
        fieldName?.let { newRepository.deleteCustomizedExperimentField(it) }
    }

    /**
     * A null item is ignored. The added flag is stored only in the new repository, so it does not
     * reach the old one.
     */
    suspend fun addFeatureFlag(featureFlagItem: FeatureFlagItem?) {
        featureFlagItem?.let { newRepository.addCustomizedExperimentField(it) }
    }

    /**
     * Only the new repository is reset. The old repository's values stay as they were.
     */
    suspend fun resetFeatureFlags() {
        newRepository.resetExperimentFields()
    }

    suspend fun <T> getCustomizedExperimentField(key: String?): T? {
        return null
    }
}
