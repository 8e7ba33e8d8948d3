package com.dortaro.supply.app.protodatastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

/**
 * Kept under its own boolean key, so it never overwrites the migration result string.
 */
fun MutablePreferences.setDataValidated() {
    set(
        key = booleanKey("data_validated"),
        value = true
    )
}
