package com.dortaro.supply.app.protodatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Stores failure code, name and value joined by commas, replacing any earlier result entry.
 */
fun MutablePreferences.setValidationFailure(name: String, valueInPreferences: String) {
    set(
        key = stringKey("migration_result"),
        value = "${SupplyOneAppMigration.MigrationResult.FAILED.value},$name,$valueInPreferences"
    )
}
