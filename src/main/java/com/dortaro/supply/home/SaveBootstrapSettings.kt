/*
 * Stores the flags and config from a successful bootstrap response. Experiment flags go to the
 * experiment manager, while paging, Instabug and filter-reset settings go to the proto data store
 * controller. A flag absent (null) in the response leaves its saved value untouched.
 */
package com.dortaro.supply.home

import com.dortaro.supply.app.network.response.BootstrapResponse
import com.dortaro.supply.app.network.response.toJson
import com.dortaro.supply.foundation.network.api.DataState

/**
 * The caller must pass a DataState.Success; any other DataState makes the cast throw
 * ClassCastException before anything is saved.
 */
internal suspend fun HomeInteractor.saveBootstrapSettings(response: DataState<BootstrapResponse>) {
    (response as DataState.Success<BootstrapResponse>).value.let {
        // When featureFlags is null, every flag save below is skipped, but apmConfig is still
        // saved.
        it.featureFlags?.let { bootstrapFlags ->
            bootstrapFlags.protoDataStoreMigration?.let { value -> experimentManager.saveMigrationStatus(value) }
            bootstrapFlags.enableQrCodeScreenshot?.let { value -> experimentManager.saveQrCodeScreenshot(value) }
            bootstrapFlags.skipDeployPhoto?.let { value -> experimentManager.saveSkipDropOffPhoto(value) }
            bootstrapFlags.enableBatteryAudit?.let { value -> experimentManager.saveEnableBatteryAudit(value) }
            bootstrapFlags.enableEarningsV2?.let { value -> experimentManager.saveEnableEarningsV2(value) }
            bootstrapFlags.limeNetworkingSwitch?.let { value -> experimentManager.saveLimeNetworkingSwitch(value) }
            // The network config object is stored as its JSON string form.
            bootstrapFlags.badNetworkConfig?.let { config -> experimentManager.saveBadNetworkConfig(config.toJson()) }
            bootstrapFlags.enableOneScanner?.let { value -> experimentManager.saveEnableOneScanner(value) }
            bootstrapFlags.mapFocusedViewZoomLevel?.let { value -> experimentManager.saveDensityPinLevel(value) }
            bootstrapFlags.mylimePaginationLimit?.let { value -> supplyOneDataStoreController.saveMyLimesPagingLimit(value) }
            bootstrapFlags.mylimePaginationLimit?.let { value -> supplyOneDataStoreController.saveMyLimesPagingLimit(value) }
            bootstrapFlags.instabugEnabled?.let { value -> supplyOneDataStoreController.saveEnableInstabug(value) }
            bootstrapFlags.disableResetFilter?.let { value -> supplyOneDataStoreController.saveDisableFilterReset(value) }
        }
        // apmConfig sits at the top level of the response, so it is saved as JSON whether or not
        // featureFlags exists.
        it.apmConfig?.let { config -> experimentManager.saveApmConfig(config.toJson()) }
    }
}
