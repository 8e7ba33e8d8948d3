/*
 * Turns a preferences flow into the skip-dropoff-photo Boolean stream by handing each collection
 * to a SkipDropoffPhotoCollector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SkipDropoffPhotoFlow(
    private val upstream: Flow<Preferences>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // SkipDropoffPhotoCollector converts each snapshot and receives the caller's collector
        // along with both configured values.
        upstream.collect(SkipDropoffPhotoCollector<Boolean>(collector, forcedValue, defaultValue))
    }
}
