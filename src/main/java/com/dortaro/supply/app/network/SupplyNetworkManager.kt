/*
 * Runs each network request only after checking a cached access-token expiry time and, once that
 * time has passed, waiting on a shared background job. Both public entry points call
 * maybeUpdateTokens before handing the call to the foundation helpers: one returns a Flow of
 * DataState and the other a single DataState. The expiry is read from storage once, at
 * construction. The pending job is kept in a field guarded by the instance lock, so concurrent
 * callers share it.
 */
package com.dortaro.supply.app.network

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.launchNetworkRequestFlow
import com.dortaro.supply.foundation.network.api.safeApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Runs network requests made through [service], first updating the tokens once they have expired.
 * Use [launchRequestFlow] when the result of a network request
 * must be collected continuously.
 */
class SupplyNetworkManager(
    val service: OneAppNetworkService,
    private val storage: SupplyOneDataStoreController,
) {
    /**
     * runBlocking blocks the constructing thread until storage emits its first value. That value
     * is compared with currentTimeMillis, so it holds epoch milliseconds.
     */
    private var accessTokenExp: Long = runBlocking { storage.getDeviceTokenExp(Long.MAX_VALUE).first() }
    private var fetchTokensDeferred: Deferred<Unit>? = null

    suspend fun <T> launchRequestFlow(
        apiCall: suspend () -> T
    ): Flow<DataState<T>> {
        maybeUpdateTokens()
        return launchNetworkRequestFlow(apiCall)
    }

    suspend fun <T> launchRequestForResult(
        apiCall: suspend () -> T
    ): DataState<T> {
        maybeUpdateTokens()
        return safeApiCall(apiCall)
    }

    private suspend fun maybeUpdateTokens() {
        if (System.currentTimeMillis() >= accessTokenExp) {
            val deferred = synchronized(this) {
                // A null, completed or cancelled job is replaced, so callers that arrive together
                // reuse one active job and await it outside the lock.
                if (fetchTokensDeferred?.isActive != true) {
                    fetchTokensDeferred = updateTokensAsync()
                }
                fetchTokensDeferred
            }
            deferred?.await()
        }
    }

    private fun updateTokensAsync(): Deferred<Unit> {
        return CoroutineScope(Dispatchers.IO).async {
            System.currentTimeMillis()
            accessTokenExp
            // TODO: pending implementation
        }
    }
}
