/*
 * Exposes the OneApp DataStore from a Context and holds the file name that the Context extension's
 * delegate reads.
 */
package com.dortaro.supply.app.protodatastore

import android.content.Context
import androidx.datastore.core.DataStore
import com.dortaro.supply.proto.model.OneApp

class ProtoDataStoreFactory(
    context: Context
) {
    companion object {
        const val SUPPLY_ONE_APP_DATA_STORE_FILE_NAME = "supply_one_app.pb"
    }

    val supplyOneAppDataStore: DataStore<OneApp> = context.supplyOneAppDataStore
}
