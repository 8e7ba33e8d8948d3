package com.dortaro.supply.foundation.network.api

import com.dortaro.supply.foundation.network.responses.ResponseError

/**
 * Result of a network call made through safeApiCall / launchNetworkRequest.
 */
sealed class DataState<out T> {
    data class Success<out T>(val value: T) : DataState<T>()

    /**
     * A non-2xx answer. errorTitle/errorDetail are the first JSON:API error's title and detail
     * (empty when the body carried none).
     */
    data class HttpError(
        val responseError: ResponseError,
        val requestId: String?,
    ) : DataState<Nothing>() {
        val errorTitle: String get() = responseError.title().orEmpty()
        val errorDetail: String get() = responseError.body().orEmpty()
    }

    data class GenericError(val throwable: Throwable) : DataState<Nothing>()
}
