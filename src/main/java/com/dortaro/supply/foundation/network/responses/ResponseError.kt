/*
 * Turns a failed Retrofit response into a throwable error and parses its message text as a JSON
 * error document. The companion builds instances from a non-successful response or from a status
 * code with an empty body. Construction then runs the init block, which fills the error list that
 * the accessors and toString read. Only the first parsed error is exposed.
 */
package com.dortaro.supply.foundation.network.responses

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.squareup.moshi.Moshi
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

data class ResponseError(
    val errorMessage: String,
    val errorCode: Int,
    val requestId: String?
) : Exception(errorMessage) {
    companion object {
        /**
         * Throws on a successful response. Otherwise the raw error body, or a fallback text,
         * becomes the message that init parses.
         */
        fun <T> fromResponse(response: Response<T>): ResponseError {
            if (response.isSuccessful) {
                throw Exception("ResponseError cannot be created from successful response")
            }

            return ResponseError(
                response.errorBody()?.string() ?: "An error has occurred",
                response.code(),
                response.getRequestId()
            )
        }

        /**
         * This message is not JSON, so the parsed list stays empty and every accessor returns
         * null.
         */
        fun emptyResponse(code: Int): ResponseError = ResponseError(
            "Response body is empty",
            code,
            null
        )
    }

    /**
     * Joins title and body with a newline, so "Not found" and "No item" give "Not found\nNo item".
     * With neither present it yields an empty string.
     */
    override fun toString(): String = if (title() != null && body() != null) {
        "${title()}\n${body()}"
    } else if (title() != null) {
        title().toString()
    } else if (body() != null) {
        body().toString()
    } else {
        ""
    }

    /****************************
     *   Implementation
     ****************************/

    private val moshi = Moshi.Builder().build()


    // MARK: - Parsed Error Types
    private data class Error(
        val status: String?,
        val title: String?,
        val body: String?,
        val data: JsonObject?
    )

    private data class ErrorMessage(
        val errors: List<Error>
    )

    // MARK: - Accessors for the first error -
    private val errorsWrapper: ErrorMessage

    fun status(): String? {
        return if (errorsWrapper.errors.isNotEmpty()) errorsWrapper.errors[0].status else null
    }

    fun title(): String? {
        return if (errorsWrapper.errors.isNotEmpty()) errorsWrapper.errors[0].title else null
    }

    fun body(): String? {
        return if (errorsWrapper.errors.isNotEmpty()) errorsWrapper.errors[0].body else null
    }

    fun errorTitleAndBody(): String? {
        // Plain concatenation renders a null title or body as the text null.
        return if (errorsWrapper.errors.isNotEmpty()) errorsWrapper.errors[0].title + " " + errorsWrapper.errors[0].body else null
    }

    fun data(): JsonObject? {
        return if (errorsWrapper.errors.isNotEmpty()) errorsWrapper.errors[0].data else null
    }

    /**
     * Each entry needs status, title, detail and data keys. A missing key or a non-JSON message
     * throws JSONException, which is swallowed, and the entries parsed before it are kept.
     */
    init {
        var errors: MutableList<Error> = mutableListOf()
        try {
            val json = JSONObject(errorMessage)
            if (json.has("errors")) {
                val errorsJson = json.getJSONArray("errors")
                for (i in 0 until errorsJson.length()) {
                    val errorJson = errorsJson.getJSONObject(i)
                    val status = errorJson.getString("status")
                    val title = errorJson.getString("title")
                    val body = errorJson.getString("detail")
                    val data = errorJson.get("data")
                    // data is reparsed with Gson, and any value that is not an object becomes
                    // null.
                    errors.add(
                        Error(
                            status,
                            title,
                            body,
                            data = JsonParser.parseString(data.toString()) as? JsonObject,
                        )
                    )

                }

            }
        } catch (e: JSONException) {
        }

        errorsWrapper = ErrorMessage(
            errors
        )
    }

}
