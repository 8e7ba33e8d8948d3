/*
 * Defines the JSON payload for one monitoring session (its identifiers, app metadata, and lists of
 * events, screens, CPU, battery and memory samples, traces, network requests and connectivity
 * changes), with each property mapped to a snake_case key for Moshi.
 */
package com.dortaro.apm

import com.dortaro.apm.impl.sampler.BatterySampler
import com.dortaro.apm.impl.sampler.CpuSampler
import com.dortaro.apm.impl.sampler.MemorySampler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at build time rather than using reflection. When the
 * exception or platform keys are absent on read, their Kotlin defaults apply.
 */
@JsonClass(generateAdapter = true)
data class Session(
    @Json(name = "session_id")
    val sessionId: String,

    @Json(name = "user_id")
    val userId: String?,

    @Json(name = "app_name")
    val appName: String,

    @Json(name = "timestamp")
    val timestamp: Long,

    @Json(name = "metadata")
    val metadata: Map<String, Any>,

    @Json(name = "events")
    val events: List<Event>,

    @Json(name = "screens")
    val screens: List<Screen>,

    @Json(name = "cpu")
    val cpu: List<CpuSampler.CpuSample>,

    @Json(name = "battery")
    val battery: List<BatterySampler.BatterySample>,

    @Json(name = "memory")
    val memory: List<MemorySampler.MemorySample>,

    @Json(name = "traces")
    val traces: List<TraceItem>,

    @Json(name = "network_requests")
    val networkRequests: List<NetworkRequest>,

    @Json(name = "connectivity")
    val connectivity: List<ConnectivityStatus>,

    @Json(name = "exception")
    val exception: String? = null,

    @Json(name = "platform")
    val platform: String = "android",

    @Json(name = "last_updated") val lastUpdated: Long
)
