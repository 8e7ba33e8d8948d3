/*
 * Builds one NetworkCall from a finished response and pushes it to the front of the interceptor's
 * list. When Content-Encoding is exactly gzip, it reads a decompressed view of the peeked copy.
 * Otherwise it reads the response's own body, buffering it fully and decoding a clone so nothing
 * is consumed. Request details go through the interceptor's helpers, and the list is trimmed to
 * 100 entries.
 */
package com.dortaro.supply.debug.network

import java.nio.charset.Charset
import java.util.LinkedList
import okhttp3.FormBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import okio.buffer

internal class ResponseRecorder(
    private val response: Response,
    private val responseBodyCopy: ResponseBody,
    private val interceptor: DebugNetworkInterceptor): (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        var rawJson = ""
        val contentEncoding = response.headers["Content-Encoding"]
        val contentLength = responseBodyCopy.contentLength()
        val mediaType = responseBodyCopy.contentType()
        val charset: Charset? = mediaType?.charset()
        val responseCopy: ResponseBody?
        if (contentEncoding != null && contentEncoding == "gzip") {
            val decompressedSource: GzipSource = GzipSource(responseBodyCopy.source())
            val augmentedHeaders = response.headers.newBuilder().build()
            // The rebuilt response only supplies a body over the gzip stream, and its length is
            // the compressed length taken from the copy.
            val builder = response.newBuilder().headers(augmentedHeaders)
                .body(RealResponseBody(mediaType.toString(), contentLength, decompressedSource.buffer()))
                .build()
            responseCopy = builder.body
        } else {
            responseCopy = response.body
        }
        if (responseCopy != null) {
            // A body is decoded only when its media type names a charset, so a bare
            // application/json type leaves rawJson empty.
            if (mediaType != null && charset != null) {
                val source: BufferedSource = responseCopy.source()
                val buffer: Buffer = source.buffer
                if (source.isOpen()) {
                    // request loads the whole body into the source's buffer, and reading a clone
                    // leaves that buffer intact for whoever reads the response next.
                    source.request(Long.MAX_VALUE)
                    rawJson = buffer.clone().readString(charset)
                }
            }
        }

        val request = response.request
        val formBody = request.body
        val requestForm = if (formBody is FormBody) {
            interceptor.transformRequestBody(formBody)
        } else {
            ArrayList<Pair<String, String?>>()
        }

        // The interceptor keeps its calls in a LinkedList.
        val calls = interceptor.interceptedNetworkCalls as LinkedList<NetworkCall>
        synchronized(calls) {
        calls.addFirst(
            NetworkCall(
                code = response.code.toString(),
                method = request.method,
                url = request.url.encodedPath,
                query = interceptor.transformQuery(request.url),
                requestBody = interceptor.bodyToString(request),
                requestForm = requestForm,
                requestTimeMillis = response.sentRequestAtMillis,
                responseTimeMillis = response.receivedResponseAtMillis,
                rawJson = rawJson,
                requestHeaders = interceptor.transformHeader(request.headers),
                responseHeaders = interceptor.transformHeader(response.headers),
                host = request.url.host,
                responseBytes = if (responseCopy != null) {
                    // This is the body's declared length, which OkHttp reports as -1 when it is
                    // unknown.
                    responseCopy.contentLength()
                } else {
                    (0L + response.headers.byteCount())
                }
            )
        )
        // Each insert is followed by at most one removal of the oldest entry, so the list stays at
        // 100 calls once it reaches that size.
        if (calls.size > 100) {
            calls.removeLast()
        }
        }
    }
}
