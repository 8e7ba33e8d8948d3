/*
 * Holds metadata and a task list, each null when its key is absent.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Vehicle(
        @Json(name = "metadata")
        val metadata: Metadata? = null,
        @Json(name = "tasks")
        val tasks: List<Task>? = null
)
