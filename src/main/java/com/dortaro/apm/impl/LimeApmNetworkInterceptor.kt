/*
 * Observes each HTTP exchange passing through an OkHttp chain and publishes a NetworkRequest
 * summary of it on a shared flow. intercept forwards the request, peeks a copy of the response
 * body and returns the untouched response at once. A GlobalScope coroutine then builds the summary
 * from the response, its request and the copy.
 */
package com.dortaro.apm.impl

import com.dortaro.apm.NetworkRequest
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealResponseBody
import okio.GzipSource
import okio.buffer

class LimeApmNetworkInterceptor: Interceptor {

    /**
     * No replay or buffer is configured, so emit suspends until every active collector takes the
     * value, and a value emitted with no collectors is dropped.
     */
    private val networkRequestFlow = MutableSharedFlow<NetworkRequest>()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Buffers the whole body into a separate body, so the caller can still read the original
        // one.
        val responseBodyCopy = response.peekBody(Long.MAX_VALUE.toLong())
        GlobalScope.launch {
            val encoding = response.headers["Content-Encoding"]
            var contentLength = responseBodyCopy.contentLength()
            var contentType = responseBodyCopy.contentType()
            var contentResponseBody: ResponseBody?
            if (encoding != null && encoding == "gzip") {
                val gzipSource = GzipSource(responseBodyCopy.source())
                val responseHeaders: Headers = response.headers.newBuilder()
                    .build()
                val gzippedResponseBody: ResponseBody = RealResponseBody(
                    contentType.toString(),
                    contentLength,
                    gzipSource.buffer()
                )
                val modifiedResponse = response.newBuilder().headers(responseHeaders).body(gzippedResponseBody).build()
                contentResponseBody = modifiedResponse.body
            } else {
                contentResponseBody = response.body
            }
            val req = response.request
            val networkRequest =
                NetworkRequest(
                    timestamp = response.receivedResponseAtMillis,
                    url = req.url.encodedPath,
                    method = req.method,
                    responseCode = response.code,
                    requestSize = req.body?.contentLength() ?: 0,
                    responseSize = contentResponseBody?.contentLength() ?: 0,
                    duration = response.receivedResponseAtMillis - response.sentRequestAtMillis
                )

            networkRequestFlow.emit(networkRequest)
        }
        return response
    }


    /**
     * Only collectors subscribed when a summary is emitted receive it.
     */
    fun onNetworkRequest(): SharedFlow<NetworkRequest> {
        return networkRequestFlow
    }

}
