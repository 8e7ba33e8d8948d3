/*
 * Holds the signed-in user's id together with their auth token.
 */
package com.dortaro.supply.foundation.network.api

data class Session(
    val userId: String,
    val authToken: String,
)
