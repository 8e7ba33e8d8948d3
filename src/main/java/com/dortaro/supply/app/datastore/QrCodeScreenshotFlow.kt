/*
 * Presents the QR-code screenshot flag as a Flow<Boolean> backed by a preferences flow, converting
 * snapshots through QrCodeScreenshotCollector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QrCodeScreenshotFlow(
    private val upstream: Flow<Preferences>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Any exception thrown upstream leaves this collect call and reaches the caller, since
        // nothing here catches it.
        upstream.collect(QrCodeScreenshotCollector<Boolean>(collector, forcedValue, defaultValue))
    }
}
