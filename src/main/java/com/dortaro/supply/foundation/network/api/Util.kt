/*
 * Runs suspend API calls on the IO dispatcher and turns each outcome into a DataState: Success,
 * HttpError with the parsed error and request id, or GenericError. Callers get that state either
 * in a block run on the main thread or as a single-value flow. Small helpers format error titles
 * and write collections as JSON.
 */
package com.dortaro.supply.foundation.network.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.network.responses.ResponseError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> launchNetworkRequest(
    apiCall: suspend () -> T,
    block: suspend DataState<out T>.() -> Unit,
) {
    val dataState = safeApiCall(apiCall)
    // The block takes the state as its receiver on Main, so it can update UI after the IO work is
    // done.
    withContext(Dispatchers.Main) { block(dataState) }
}

/**
 * safeApiCall runs as soon as this function is called, before anyone collects the returned flow.
 */
suspend fun <T> launchNetworkRequestFlow(
    apiCall: suspend () -> T,
): Flow<DataState<out T>> = flowOf(safeApiCall(apiCall))

/**
 * A null title prints as N/A, so code 404 with no title gives "404: N/A".
 */
fun responseErrorTitle(error: ResponseError) = "${error.errorCode}: ${error.title() ?: "N/A"}"

@JvmName("responseErrorTitleOf")
fun ResponseError.responseErrorTitle() = responseErrorTitle(this)

suspend fun <T> safeApiCall(apiCall: suspend () -> T): DataState<out T> = withContext(Dispatchers.IO) {
    try {
        val result = apiCall()

        // An unsuccessful Retrofit Response is thrown as an HttpException, so it ends in the
        // HttpError branch like a thrown HTTP failure.
        if (result is Response<*> && !result.isSuccessful) {
            throw HttpException(result)
        }

        DataState.Success(result)
    } catch (throwable: HttpException) {
        val response = throwable.response() as Response<*>
        DataState.HttpError(
            ResponseError.fromResponse(response),
            requestId = response.getRequestId(),
        )
    } catch (throwable: Throwable) {
        // Any other throwable, such as an I/O failure, is returned as GenericError and does not
        // propagate.
        DataState.GenericError(throwable)
    }
}

fun getJsonArrayStringFromCollection(collection: Collection<Any>): String = Gson().toJson(
    collection,
    object : TypeToken<Collection<Any>>() {}.type,
)
