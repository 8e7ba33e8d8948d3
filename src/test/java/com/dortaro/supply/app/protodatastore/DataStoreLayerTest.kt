/*
 * Tests the settings layer on Robolectric's app context: the old preferences stores
 * (OneAppStorageManager, SupplyExperimentManager) and the proto store read through
 * SupplyOneAppRepository and SupplyExperimentRepository. One test writes through the old store and
 * reads through the app's shared proto store, whose migration copies the values and records a
 * result string back in the preferences. The other tests create their own proto files with
 * freshProtoStore, so they stay clear of the app's store and its migration.
 * SupplyExperimentDataStoreController sits over an old store and a repository to serve the
 * feature-flag list, its edits and its resets.
 */
package com.dortaro.supply.app.protodatastore

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.foundation.datastore.getDataStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The settings half of the data layer: the old preferences store, its migration into the proto
 * store, and the experiment flags behind the feature-flag screen.
 */
@RunWith(RobolectricTestRunner::class)
class DataStoreLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each name gives its own file under filesDir; DataStore allows one active store per file in a
     * process, so each name should be used by only one test.
     */
    private fun freshProtoStore(name: String) =
        DataStoreFactory.create(SupplyOneAppSerializer) { File(context.filesDir, "$name.pb") }

    /** The only test that reads the app's own proto store, whose migration runs once per process. */
    @Test
    fun oldPreferencesMigrateIntoTheProtoStore() = runBlocking {
        // The values are written before the proto store is first read, so they are there when that
        // first read runs the migration.
        val oldStore = OneAppStorageManager(context.getDataStore())
        oldStore.saveAuthToken("token-7")
        oldStore.saveUserLatitude(48.1)
        oldStore.saveMyLimesPagingLimit(25)
        SupplyExperimentManager(context.getDataStore()).saveEnableEarningsV2(true)

        val newStore = SupplyOneAppRepository(context.supplyOneAppDataStore)
        assertEquals("token-7", newStore.getAuthToken().first())
        assertEquals(48.1, newStore.getUserLatitude().first(), 0.0)
        // The migrated 25 wins over the caller's default of 10.
        assertEquals(25, newStore.getMyLimesPagingLimit(10).first())
        assertTrue(SupplyExperimentRepository(context.supplyOneAppDataStore).getEnableEarningsV2().first())
        // The migration also marks the proto store as migrated.
        assertTrue(newStore.getProtoDataStoreMigrated().first())
        // The result is kept in the old preferences as the SUCCESS code's value, a comma and
        // "migration success".
        assertEquals(
            "${SupplyOneAppMigration.MigrationResult.SUCCESS.value},migration success",
            context.getDataStore().data.first()[stringPreferencesKey(SupplyOneAppMigration.MIGRATION_RESULT)]
        )
    }

    @Test
    fun unsavedProtoSettingsReadAsTheCallersDefault() = runBlocking {
        // A new file holds no settings, so every getter returns the default it is given.
        val store = SupplyOneAppRepository(freshProtoStore("defaults"))
        assertTrue(store.getShowPrice(true).first())
        assertEquals(10, store.getMyLimesPagingLimit(10).first())
        store.saveShowPrice(false)
        // Once a value is saved, the default passed in no longer matters.
        assertFalse(store.getShowPrice(true).first())
    }

    @Test
    fun serverFlagsAndFeatureFlagScreenShareOneStore() = runBlocking {
        val repository = SupplyExperimentRepository(freshProtoStore("experiments"))
        // The repository uses a private file, but the controller's old-store manager is the app's
        // shared preferences.
        val flags = SupplyExperimentDataStoreController(context, SupplyExperimentManager(context.getDataStore()), repository)

        repository.saveEnableBatteryAudit(true)
        val batteryAudit = flags.getFeatureFlags().single { it.key == "battery_audit" }
        // With no override from the screen, the flag's origin value and its current value are both
        // "true".
        assertEquals("true" to "true", batteryAudit.originValue to batteryAudit.value)

        // A value set on the feature-flag screen wins over the next server push, until reset.
        flags.updateFeatureFlag(batteryAudit.copy(value = "false"))
        repository.saveEnableBatteryAudit(true)
        // After the screen's override to "false", saving true as a server push still reads back
        // false.
        assertFalse(repository.getEnableBatteryAudit().first())

        flags.addFeatureFlag(FeatureFlagItem(key = "a", type = "string", value = "x", description = "", isCustomized = true))
        flags.addFeatureFlag(FeatureFlagItem(key = "b", type = "boolean", value = "true", description = "", isCustomized = true))
        flags.deleteCustomizedFeatureFlag("a")
        // Deleting "a" leaves only "b" among the customized flags.
        assertEquals(listOf("b"), flags.getFeatureFlags().filter { it.isCustomized }.map { it.key })

        flags.resetFeatureFlags()
        // Reset brings the server value true back and removes every customized flag.
        assertTrue(repository.getEnableBatteryAudit().first())
        assertTrue(flags.getFeatureFlags().none { it.isCustomized })
    }
}
