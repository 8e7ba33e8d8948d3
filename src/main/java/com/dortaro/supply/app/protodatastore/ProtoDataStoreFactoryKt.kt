/*
 * Defines the Context-level OneApp DataStore under a fixed JVM class name.
 */
@file:JvmName("ProtoDataStoreFactoryKt")

package com.dortaro.supply.app.protodatastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.dortaro.supply.proto.model.OneApp

/**
 * The dataStore delegate gives one shared store per process for this file, and the listed
 * migrations run before the first read.
 */
val Context.supplyOneAppDataStore: DataStore<OneApp> by dataStore(
    fileName = ProtoDataStoreFactory.SUPPLY_ONE_APP_DATA_STORE_FILE_NAME,
    serializer = SupplyOneAppSerializer,
    produceMigrations = { listOf(SupplyOneAppMigration(it)) }
)
