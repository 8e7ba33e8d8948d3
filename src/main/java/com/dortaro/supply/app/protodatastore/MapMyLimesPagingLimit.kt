/*
 * Maps each OneApp to its stored paging limit, else the given limit.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * toInt keeps only the low 32 bits of the stored Int64.
 */
internal inline fun Flow<OneApp>.mapMyLimesPagingLimit(limit: Int): Flow<Int> =
    map { if (it.hasMyLimePagingLimit()) it.myLimePagingLimit.value.toInt() else limit }
