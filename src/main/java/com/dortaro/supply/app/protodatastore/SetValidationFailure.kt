/*
 * Stores a FAILED result under migration_result as the result code, name and stored value joined
 * by commas, replacing any earlier start or success entry.
 */
package com.dortaro.supply.app.protodatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun MutablePreferences.setValidationFailure(name: String, valueInPreferences: String) {
    set(
        key = stringPreferencesKey("migration_result"),
        value = "${SupplyOneAppMigration.MigrationResult.FAILED.value},$name,$valueInPreferences"
    )
}
