/*
 * Stores and reads the user id and auth token through SupplyOneDataStoreController, and blocks the
 * calling thread on Dispatchers.IO for each access. getSession builds a Session only when both
 * stored values are present, and isLoggedIn reduces that to a boolean. logout writes empty
 * strings, so the next getSession returns null.
 */
package com.dortaro.supply.app.network.interceptors

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.network.api.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull

class SessionManager(private val supplyOneDataStoreController: SupplyOneDataStoreController) {

    fun getSession(): Session? {
        return runBlocking(Dispatchers.IO) {
            val userId = supplyOneDataStoreController.getUserId().firstOrNull()
            val authToken = supplyOneDataStoreController.getAuthToken().firstOrNull()
            // A null from an empty flow and an empty string both count as missing, and either one
            // missing gives no session.
            if (!userId.isNullOrEmpty() && !authToken.isNullOrEmpty()) {
                Session(userId, authToken)
            } else {
                null
            }
        }
    }

    fun isLoggedIn() = getSession() != null

    fun setUser(userId: String, authToken: String): Session {
        // Blocks the caller until both writes finish, so a getSession call right after reads the new
        // values.
        runBlocking(Dispatchers.IO) {
            supplyOneDataStoreController.saveUserId(userId)
            supplyOneDataStoreController.saveAuthToken(authToken)
        }
        return Session(userId, authToken)
    }

    fun logout() {
        setUser("", "")
    }
}
