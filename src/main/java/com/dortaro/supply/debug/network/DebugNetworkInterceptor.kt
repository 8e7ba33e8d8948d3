/*
 * Records each HTTP exchange for debugging and passes requests and responses on unchanged. Once
 * the chain returns a response, a ResponseRecorder runs on it immediately. The recorder uses the
 * helpers here to flatten the form body, query, headers and request body before it stores a
 * NetworkCall.
 */
package com.dortaro.supply.debug.network

import java.io.IOException
import java.util.LinkedList
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * intercept passes each request through unchanged and hands each response to ResponseRecorder,
 * which adds entries to interceptedNetworkCalls.
 */
class DebugNetworkInterceptor: Interceptor {

    /**
     * Typed as a read-only List but backed by a LinkedList, which ResponseRecorder casts back to
     * so it can add at the front under a lock on this same object.
     */
    val interceptedNetworkCalls: List<NetworkCall> = LinkedList<NetworkCall>()

    override fun intercept(chain: Interceptor.Chain): Response {
        // peekBody(Long.MAX_VALUE) buffers the full body without consuming it, so the caller still
        // receives a readable response.
        return chain.proceed(chain.request())
            .also { ResponseRecorder(it, it.peekBody(Long.MAX_VALUE), this).invoke(Unit) }
    }

    internal fun transformRequestBody(requestBody: FormBody?): List<kotlin.Pair<String, String?>> {
        val requestForm = ArrayList<Pair<String, String?>>()
        if (requestBody == null) {
            return requestForm
        }
        for (i in 0 until requestBody.size) {
            requestForm.add(Pair(requestBody.encodedName(i),
                requestBody.encodedValue(i)))
        }
        return requestForm
    }

    internal fun transformQuery(url: HttpUrl): List<kotlin.Pair<String, String?>> {
        val query = ArrayList<Pair<String, String?>>()
        for (i in 0 until url.querySize) {
            query.add(Pair(url.queryParameterName(i),
                url.queryParameterValue(i) ?: ""))
        }
        return query
    }

    internal fun transformHeader(headers: Headers): List<kotlin.Pair<String, String?>> {
        val requestHeaders = ArrayList<Pair<String, String?>>()
        for (i in 0 until headers.size) {
            requestHeaders.add(Pair(headers.name(i),
                headers.value(i)))
        }
        return requestHeaders
    }

    internal fun bodyToString(request: Request): String {
        return try {
            Buffer().use { buffer ->
                val copy = request.newBuilder().build()
                copy.body?.writeTo(buffer)
                buffer.readUtf8()
            }
        } catch (expected: IOException) {
            "IOException"
        }
    }
}
