/*
 * Replaces the shared migration_result string with the SUCCESS code, followed by a comma and a
 * fixed success message.
 */
package com.dortaro.supply.app.protodatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.setMigrationSuccess() {
    set(
        key = stringPreferencesKey("migration_result"),
        value = "${SupplyOneAppMigration.MigrationResult.SUCCESS.value},migration success"
    )
}
