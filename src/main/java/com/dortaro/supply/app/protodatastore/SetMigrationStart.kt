/*
 * Records a migration start under the shared migration_result key, overwriting any earlier result
 * with START's code and a fixed message.
 */
package com.dortaro.supply.app.protodatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.setMigrationStart() {
    set(
        key = stringPreferencesKey("migration_result"),
        value = "${SupplyOneAppMigration.MigrationResult.START.value},migration start"
    )
}
