/*
 * Carries photo upload requests as Data values through a shared flow; the only variant, Dropoff,
 * bundles one multipart file part with task, destination and destination-type bodies.
 */
package com.dortaro.supply.foundation.network.api

import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AsyncPhotoUploader {
    /**
     * Default settings keep no replay or buffer, so values emitted while nobody collects are lost.
     */
    val photoFlow = MutableSharedFlow<Data>()

    sealed class Data {
        data class Dropoff(
            val part: MultipartBody.Part,
            val taskIds: RequestBody,
            val destinationId: RequestBody,
            val destinationType: RequestBody,
        ) : Data()
    }
}
