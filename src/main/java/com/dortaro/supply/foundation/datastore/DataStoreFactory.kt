/*
 * Holds a preferences DataStore, obtained once at construction from the given Context, and exposes
 * two string constants on its companion.
 */
package com.dortaro.supply.foundation.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class DataStoreFactory(context: Context) {
    val dataStore: DataStore<Preferences> = getDataStore(context)

    companion object {
        const val ONE_APP = "one_app"
        const val EXAMPLE_APP = "example_app"

    }
}
