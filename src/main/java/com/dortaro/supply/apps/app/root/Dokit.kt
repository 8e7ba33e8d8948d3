/*
 * Wires the app's debug tooling into DoKit. start() registers four custom kits: one edits the API
 * endpoint, one inspects traffic through the shared network interceptor, one simulates a bad
 * network and one edits feature flags. Endpoint edits are saved to the data store and followed by
 * a process restart. Bad-network and feature-flag edits go through the two listener objects, which
 * read and write the experiment data store. The listeners are inner classes so they can reach the
 * RIB activity for assets and notifications.
 */
package com.dortaro.supply.apps.app.root

import android.app.Application
import com.didichuxing.doraemonkit.DoKit
import com.jakewharton.processphoenix.ProcessPhoenix
import com.dortaro.featureflag.FeatureFlagDataChangeListener
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.app.network.ApiEndpoint
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.apps.app.MainApplication
import com.dortaro.supply.apps.app.notification.NotificationController
import com.dortaro.supply.debug.BadNetworkKit
import com.dortaro.supply.debug.ConfigUpdateListener
import com.dortaro.supply.debug.EditApiKit
import com.dortaro.supply.debug.FeatureFlagKit
import com.dortaro.supply.debug.NetworkKit
import com.dortaro.supply.debug.badnetwork.ConfigData
import com.dortaro.supply.debug.network.DebugNetworkInterceptor
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dravetix.badnetwork.config.BadNetworkManager
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class Dokit(
    supplyExperimentManager: SupplyExperimentDataStoreController,
    private val mainApplication: MainApplication,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val permissionManager: PermissionManager,
    private val parentView: RootView,
    private val debugNetworkInterceptor: DebugNetworkInterceptor,
    private val ribActivity: RibActivity
) {
    /**
     * Both listeners are built once, at construction, and handed to the kits that start() creates,
     * so those kits share the same store access.
     */
    private val listenerImpl = ConfigListenerImpl(supplyExperimentManager)
    private val featureFlagListenerImpl = FeatureFlagDataChangeListenerImpl(supplyOneDataStoreController, supplyExperimentManager)

    fun start() {
        // The cast is needed because DoKit.Builder takes an Application. Kits are created on each
        // call, so the endpoint kit reads the saved endpoint at that moment.
        DoKit.Builder(mainApplication as Application)
            .customKits(listOf(editEndpointKit(), networkKit(), badNetwork(), featureFlag()))
            .build()
    }

    private fun editEndpointKit(): EditApiKit {
        // Reads the currently saved endpoint so its base URL can be passed to the kit as the
        // current value.
        val endpoint = ApiEndpoint.apiEndpointFromJson(supplyOneDataStoreController)
        // Each callback stores the endpoint and restarts the process so it takes effect
        return EditApiKit(
            permissionManager,
            parentView,
            endpoint.baseUrl,
            {
                // Resets to the production base URL rather than to a user-supplied one.
                ApiEndpoint.saveEndpointUrl(supplyOneDataStoreController, ApiEndpoint.Production.baseUrl)
                ProcessPhoenix.triggerRebirth(mainApplication)
            },
            {
                // it is the URL supplied by the kit, stored as-is before the restart.
                ApiEndpoint.saveEndpointUrl(supplyOneDataStoreController, it)
                ProcessPhoenix.triggerRebirth(mainApplication)
            }
        )
    }

    private fun networkKit() = NetworkKit(debugNetworkInterceptor)

    private fun badNetwork() = BadNetworkKit(listenerImpl)

    private fun featureFlag() = FeatureFlagKit(featureFlagListenerImpl)

    inner class ConfigListenerImpl(private val supplyExperimentManager: SupplyExperimentDataStoreController) : ConfigUpdateListener {
        override suspend fun getBadNetworkConfig(): Map<String, String> {
            // Reads the bundled endpoint list from assets on each call. first() takes only the
            // current stored config, so the call returns instead of collecting the flow forever.
            val json = ribActivity.assets.open("supply_app_endpoints.json").bufferedReader().use { it.readText() }
            val badNetworkConfigString = supplyExperimentManager.getBadNetworkConfig().first()
            // The kit receives both JSON strings under these two keys.
            return mapOf(
                "key_endpoint_json" to json,
                "bad_network_config_json" to badNetworkConfigString
            )
        }

        override suspend fun setBadNetworkConfig(badNetworkConfig: String?) {
            // When the adapter returns null, the let block is skipped and the current bad-network
            // state is left unchanged.
            val config = Moshi.Builder().build().adapter(ConfigData::class.java).fromJson(badNetworkConfig)
            config?.let {
                BadNetworkManager.setActive(it.enabled)
                // The model is updated whether or not the config is enabled. Enabled configs show
                // the bad-network notification, and disabled ones cancel it.
                BadNetworkManager.updateConfigModel(config.toModel())
                if (it.enabled) {
                    NotificationController.showBadNetworkNotification(ribActivity, it)
                } else {
                    BadNetworkManager.setActive(false)
                    NotificationController.cancelBadNetworkNotification(ribActivity)
                }
            }
        }
    }

    inner class FeatureFlagDataChangeListenerImpl(
        private val supplyOneDataStoreController: SupplyOneDataStoreController,
        private val supplyExperimentManager: SupplyExperimentDataStoreController
    ) : FeatureFlagDataChangeListener {
        override fun appDarkThemeEnabled(): Boolean {
            // runBlocking blocks the calling thread until the theme flow emits its first value,
            // because this override is not a suspend function.
            val themePreference = runBlocking {
                supplyOneDataStoreController.getTheme().first()
            }
            // Only the exact string "dark" counts; any other stored value yields false.
            return themePreference == "dark"
        }

        /**
         * This and the flag operations below forward straight to the experiment data store without
         * extra checks.
         */
        override suspend fun getFeatureFlagData(): List<FeatureFlagItem> = supplyExperimentManager.getFeatureFlags()

        override suspend fun updateFeatureFlag(featureFlagItem: FeatureFlagItem) {
            supplyExperimentManager.updateFeatureFlag(featureFlagItem)
        }

        override suspend fun deleteFeatureFlag(fieldName: String) {
            supplyExperimentManager.deleteCustomizedFeatureFlag(fieldName)
        }

        override suspend fun addFeatureFlag(featureFlagItem: FeatureFlagItem) {
            supplyExperimentManager.addFeatureFlag(featureFlagItem)
        }

        override suspend fun resetFeatureFlags() {
            supplyExperimentManager.resetFeatureFlags()
        }

    }
}
