/*
 * Maps each OneApp to its reserved quick filter flag or the default.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * hasReservedQuickFilter, not the stored value, decides when to fall back.
 */
internal inline fun Flow<OneApp>.mapReservedQuickFilter(defaultValue: Boolean): Flow<Boolean> =
    map { if (it.hasReservedQuickFilter()) it.reservedQuickFilter.value else defaultValue }
