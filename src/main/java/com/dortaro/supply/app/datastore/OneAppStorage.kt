/*
 * Holds one complete set of the app's stored session, location, map, filter and feature settings
 * as an immutable value, so a reader gets every setting together.
 */
package com.dortaro.supply.app.datastore

/**
 * Every field is non-null and has no default, so building an instance needs a value for each one;
 * the data class copy changes single settings without touching the rest.
 */
data class OneAppStorage(
    val deviceToken: String,
    val deviceTokenExp: Long,
    val userId: String,
    val userEmail: String,
    val authToken: String,
    val theme: String,
    val userLatitude: Double,
    val userLongitude: Double,
    val gpsAccuracy: Float,
    val taskQuickFilter: Boolean,
    val dropspotQuickFilter: Boolean,
    val reservedQuickFilter: Boolean,
    val defaultNavigationMap: String,
    val enableScannerTorch: Boolean,
    val gpsTime: String,
    val endpoint: String,
    val mapSatellite: Boolean,
    val mapTraffic: Boolean,
    val mapRouteLine: Boolean,
    val showDensityPins: Boolean,
    val showPrice: Boolean,
    val firebaseMessagingToken: String,
    val agentType: String,
    val migrationStatus: Int,
    val mapType: String,
    val mapThreeD: Boolean,
    val myLimesPagingLimit: Int,
    val enableInstabug: Boolean,
    val disableFilterReset: Boolean
)
