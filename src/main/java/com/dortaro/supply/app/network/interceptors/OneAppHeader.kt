/*
 * Supplies the values that AuthHeaderInterceptor sends as headers. Package name, version and user
 * agent are computed once, when the object is built. Language and session token are read again on
 * each access. The device token, location, GPS and messaging values block the calling thread until
 * the first value of each stored flow arrives.
 */
package com.dortaro.supply.app.network.interceptors

import android.content.Context
import android.os.Build
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.network.requests.localeToBcp47Language
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

data class OneAppHeader constructor(
    private val context: Context,
    private val storageManager: SupplyOneDataStoreController,
    private val sessionManager: SessionManager
) {

    private val appName =
        context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo!!.packageName

    /**
     * The !! makes construction throw if the package has no versionName.
     */
    val appVersion: String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName!!

    val platform: String = "Android"

    private val isDebug: String = ""

    /**
     * For version 2.1 and package p this reads "Android Example Depot 2.1; p; build:2.1; Android "
     * followed by the SDK level.
     */
    val userAgent: String =
        "Android Example Depot " + appVersion + "; " + appName + "; build:" + appVersion + "; Android " + Build.VERSION.SDK_INT + "; OKHTTP 4.10.0"

    val acceptLanguage: String
        get() = localeToBcp47Language(Locale.getDefault())

    /**
     * This is null when no session is stored, and the interceptor then omits Authorization.
     */
    val sessionId: String?
        get() = sessionManager.getSession()?.authToken

    val deviceToken: String
        get() = runBlocking(Dispatchers.IO) {
            storageManager.getDeviceToken().first()
        }

    val latitude: String
        get() = runBlocking ( Dispatchers.IO ) {
            // Stored values are turned into header text with toString.
            storageManager.getUserLatitude().first().toString()
        }

    val longitude: String
        get() = runBlocking ( Dispatchers.IO ) {
            storageManager.getUserLongitude().first().toString()
        }

    val accuracy: String
        get() = runBlocking(Dispatchers.IO) {
            storageManager.getGpsAccuracy().first().toString()
        }

    val gpsTime: String
        get() = runBlocking(Dispatchers.IO) {
            storageManager.getGpsTime().first().toString()
        }

    val firebaseMessagingToken: String
        get() = runBlocking(Dispatchers.IO) {
            storageManager.getFirebaseMessagingToken().first().toString()
        }
}
