package com.dortaro.supply.foundation.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// One instance for the whole process: DataStore allows a single active instance per file.
private val Context.oneAppDataStore: DataStore<Preferences> by preferencesDataStore(name = DataStoreFactory.ONE_APP)

fun Context.getDataStore(): DataStore<Preferences> = applicationContext.oneAppDataStore

@JvmName("dataStoreOf")
fun getDataStore(context: Context): DataStore<Preferences> = context.getDataStore()
