/*
 * Adds client, device, location and session headers from OneAppHeader to each outgoing OkHttp
 * request, then reports any response status of 400 or above to InterceptorListener. The header
 * values are read from OneAppHeader on every call, so stored location or session changes apply
 * from the next request on.
 */
package com.dortaro.supply.app.network.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthHeaderInterceptor(
        private val headers: OneAppHeader,
        private val interceptorListener: InterceptorListener
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so a header the request already carries under
        // one of these names is sent twice.
        val builder: Request.Builder = chain.request().newBuilder()

        headers.apply {
            builder.addHeader("Platform", platform)
            builder.addHeader("App-Version", appVersion)
            builder.addHeader("Accept-Language", acceptLanguage)
            builder.addHeader("User-Agent", userAgent)
            builder.addHeader("X-Device-Token", deviceToken)
            builder.addHeader("User-Latitude", latitude)
            builder.addHeader("User-Longitude", longitude)
            builder.addHeader("Gps-Accuracy", accuracy)
            builder.addHeader("Gps-Time", gpsTime)
            // With no session token, no Authorization header is added; a token "abc" is sent as
            // "Bearer abc".
            sessionId?.let {
                builder.addHeader("Authorization", "Bearer $it")
            }
            builder.addHeader("Mobile-Registration-Id", firebaseMessagingToken)

            // Fixed session and device ids for Amplitude
            builder.addHeader("X-Session-ID", "3")
            builder.addHeader("X-Amplitude-Device-ID", "4")
        }

        // The response is returned unchanged whatever its code; the listener only observes it.
        return chain.proceed(builder.build()).also { response ->
            if (response.code >= 400) {
                interceptorListener.onErrorCode(response.code)
            }
        }
    }

}
