/*
 * An OkHttp interceptor. While BadNetworkManager is active, it may delay a request and may answer
 * it through simulateTimeout instead of sending it. Otherwise the request passes on unchanged.
 */
package com.dravetix.badnetwork.interceptor

import com.dravetix.badnetwork.config.BadNetworkManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class BadNetworkInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        Timber.d("BadNetworkManager is active: ${BadNetworkManager.isActive}")

        if (BadNetworkManager.isActive) {
            val configModel = BadNetworkManager.configModel

            // The delay runs first, so one request can be both slowed and then timed out.
            if (configModel.shouldDelay()) {
                BadNetworkManager.simulateSlowDown()
            }

            if (configModel.shouldTimeout()) {
                // Returning here means chain.proceed is never called for this request.
                return BadNetworkManager.simulateTimeout(chain)
            }
        }

        return chain.proceed(chain.request())
    }
}
