/*
 * Turns a stored endpoint URL into one of a closed set of API endpoint variants, and writes URLs
 * back through either of two storage backends. Every save and read runs inside runBlocking, so the
 * calling thread waits for the storage call to finish. A read takes the first value emitted by
 * getEndpoint and passes it to fromUrl.
 */
package com.dortaro.supply.app.network

import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import java.io.Serializable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

sealed class ApiEndpoint(
    open val alias: String,
    open val baseUrl: String
): Serializable {

    object Sandbox: ApiEndpoint(
        "Sandbox",
        "https://sandbox.example",
    )
    object Production: ApiEndpoint(
        "Production",
        "https://api.example"
    )
    data class Custom(
        override val alias: String,
        override val baseUrl: String
    ): ApiEndpoint(alias, baseUrl)

    companion object {
        private val API_ENDPOINTS = arrayOf(Production)

        fun saveEndpointUrl(storage: OneAppStorageManager, url: String) {
            runBlocking {
                storage.saveEndpoint(url)
            }
        }

        fun saveEndpointUrl(storage: SupplyOneDataStoreController, url: String) {
            runBlocking {
                storage.saveEndpoint(url)
            }
        }

        /**
         * Reads the stored endpoint URL and converts it to an [ApiEndpoint].
         */
        fun apiEndpointFromJson(storage: OneAppStorageManager): ApiEndpoint = runBlocking {
            // first() waits for a single emission and then stops collecting, so later updates to
            // the stored value are not seen by this call.
            val url = storage.getEndpoint("").first()
            fromUrl(url)
        }

        fun apiEndpointFromJson(storage: SupplyOneDataStoreController): ApiEndpoint = runBlocking {
            val url = storage.getEndpoint("").first()
            fromUrl(url)
        }

        /**
         * Converts from a string representation of a URL.
         */
        internal fun fromUrl(url: String): ApiEndpoint {
            // Invalid URL.
            if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                // A value without a scheme, such as "api.example", falls back to Production.
                return Production
            }

            // Known endpoint.
            val apiEndpoint = API_ENDPOINTS.firstOrNull { it.baseUrl == url }
            apiEndpoint?.let { return it }

            // Any other valid URL becomes a custom endpoint.
            return Custom(
                alias = "Custom",
                baseUrl = url
            )
        }
    }
}
