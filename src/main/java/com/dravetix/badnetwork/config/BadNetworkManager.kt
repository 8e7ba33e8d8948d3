/*
 * Injects artificial faults into OkHttp calls. It holds a process-wide on/off flag, a replaceable
 * ConfigModel, and helpers that interceptors call with their chain. simulateSlowDown may sleep
 * before proceeding. simulateTimeout, for requests matching a configured endpoint, may sleep for
 * the timeout length and then swap the real response for an empty-bodied 504. Both helpers read
 * configModel on every call, so updateConfigModel affects the next request. Nothing in this object
 * checks isActive before injecting faults.
 */
package com.dravetix.badnetwork.config

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

object BadNetworkManager {
    private val active = AtomicBoolean(false)

    val isActive: Boolean get() = active.get()
    fun setActive(active: Boolean) = this.active.set(active)

    /**
     * Null until updateConfigModel is called. Until then, configModel returns defaults that
     * neither delay nor time out any request.
     */
    private var savedConfigModel: ConfigModel? = null

    fun updateConfigModel(configModel: ConfigModel) {
        this.savedConfigModel = configModel
        Timber.d("updateConfigModel: $configModel")
    }

    val configModel: ConfigModel get() = savedConfigModel ?: ConfigModel()

    fun simulateTimeout(chain: Interceptor.Chain): Response {
        Timber.d("matching url: ${chain.request().url.encodedPath}")
        if (!matchUrlWithEndpointList(chain.request())) {
            return chain.proceed(chain.request())
        }

        val percent = Random.nextInt(0, 100)
        // percent is 0..99, so a percentTimeout of 0.25 gives a threshold of 25 and fires for 25
        // of 100 values; 0 never fires and 1.0 always does.
        if (percent < configModel.percentTimeout * 100) {
            SystemClock.sleep(Const.DEFAULT_TIMEOUT_MILLIS)
            // The real request still runs after the sleep; only its result is discarded below.
            val response =  chain.proceed(chain.request())
            // If the response has no body or no content type, the real response is returned
            // unchanged, though the delay has already happened.
            return response.body?.contentType()?.let {mediaType->
                val body = "".toResponseBody(mediaType)
                // Closes the original body, since an empty body replaces it in the rebuilt
                // response.
                response.close()
                val message = String.format("Failed to connect to %s after %dms"
                    , chain.request().url.host
                    , Const.DEFAULT_TIMEOUT_MILLIS)
                Timber.d("simulateTimeout: $body")
                response.newBuilder()
                    .code(504)
                    .message(message)
                    .body(body)
                    .build()
            } ?: return response
        }
        return chain.proceed(chain.request())
    }

    /**
     * Checks the request path against every endpoint with the request's method;
     * segments written as {name} match any value, e.g.
     * endpoint : reservations/{reservation_id}/tpp_paid
     * input : *.url.example/reservations/123/tpp_paid => true
     */
    private fun matchUrlWithEndpointList(request: Request): Boolean {
        val useTimeout = configModel.urlPathToTimeout
        // Without an endpoint list, no request is ever timed out.
        if (useTimeout.isNullOrEmpty()) return false

        val currentPath = request.url.pathSegments
        val requestMethod = request.method
        useTimeout.forEach {endPoint ->
            if (endPoint.method != requestMethod) return@forEach
            val endPointName =
                if (endPoint.name.startsWith("/")) {
                    endPoint.name.removePrefix("/")
                } else { endPoint.name }
            val endPointPaths = endPointName.split("/")
            // Segment counts must be equal; "reservations/{id}/tpp_paid" has 3, as does the path
            // /reservations/123/tpp_paid.
            if (endPointPaths.size != currentPath.size) return@forEach
            for (index in endPointPaths.indices) {
                // A segment passes if it is a {placeholder} or equals the request segment; one
                // mismatch moves on to the next endpoint.
                if (!(endPointPaths[index].startsWith("{")
                            && endPointPaths[index].endsWith("}"))
                    && endPointPaths[index] != currentPath[index]) {
                    return@forEach
                }
            }
            Timber.d("matched: $currentPath, $endPointName")
            // The first matching endpoint ends the search.
            return true
        }
        return false
    }

    /**
     * adds a random delay before proceeding with the request
     */
    fun simulateSlowDown(chain: Interceptor.Chain) : Response {
        val percent = Random.nextInt(0, 100)
        // Same percent check as for timeouts; delay is in milliseconds, so 0 sleeps for no time.
        if (percent < configModel.percentDelayed * 100) {
            SystemClock.sleep(configModel.delay.toLong())
        }
        return chain.proceed(chain.request())
    }

    /**
     * adds a random delay
     */
    fun simulateSlowDown() {
        // Same chance of delay as above, for callers that have no interceptor chain.
        val percent = Random.nextInt(0, 100)
        if (percent < configModel.percentDelayed * 100) {
            SystemClock.sleep(configModel.delay.toLong())
        }
    }
}
