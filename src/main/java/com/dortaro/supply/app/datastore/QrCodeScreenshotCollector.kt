/*
 * Pulls the QR-code screenshot flag out of each Preferences snapshot and emits it downstream as a
 * Boolean.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class QrCodeScreenshotCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Emits once for every upstream snapshot without de-duplication, so equal values repeat; a
        // missing key emits defaultValue.
        downstream.emit(value[booleanPreferencesKey(SupplyExperimentManager.KEY_QR_CODE_SCREENSHOT)] ?: defaultValue)
    }
}
