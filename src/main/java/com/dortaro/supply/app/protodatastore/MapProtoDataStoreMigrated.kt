/*
 * Maps each OneApp to its migrated flag, or defaultValue when unset.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A stored false beats a true default.
 */
internal fun Flow<OneApp>.mapProtoDataStoreMigrated(defaultValue: Boolean) =
    map { if (it.hasProtoDataStoreMigrated()) it.protoDataStoreMigrated.value else defaultValue }
