/*
 * Collects one session's telemetry in memory, identified by a random UUID created at construction.
 * The setters and add methods record the user id, metadata, samples, screens, events, traces,
 * network requests, connectivity and an exception, until seal freezes the session. After seal,
 * every mutator silently ignores its input. toImmutableSession can be called at any point and
 * turns the current state into a Session.
 */
package com.dortaro.apm.impl

import android.app.Application
import com.dortaro.apm.ConnectivityStatus
import com.dortaro.apm.Event
import com.dortaro.apm.NetworkRequest
import com.dortaro.apm.Screen
import com.dortaro.apm.Session
import com.dortaro.apm.TraceItem
import com.dortaro.apm.impl.sampler.BatterySampler
import com.dortaro.apm.impl.sampler.CpuSampler
import com.dortaro.apm.impl.sampler.MemorySampler
import com.dortaro.apm.impl.util.AppNameResolver
import java.util.UUID

internal class MutableSession {

    val sessionId: String
    /**
     * Null until set, and setting null again makes isAuthenticated false.
     */
    private var userId: String?

    private val metadata = hashMapOf<String, Any>()
    /**
     * Each list keeps append order and keeps duplicates.
     */
    private val battery = arrayListOf<BatterySampler.BatterySample>()
    private val memory = arrayListOf<MemorySampler.MemorySample>()
    private val cpu = arrayListOf<CpuSampler.CpuSample>()
    private val traces = arrayListOf<TraceItem>()
    private val screens = arrayListOf<Screen>()
    private val events = arrayListOf<Event>()
    private val networkRequests = arrayListOf<NetworkRequest>()
    private val connectivity = arrayListOf<ConnectivityStatus>()

    private var exception: Throwable? = null

    /**
     * Once seal sets this, nothing resets it, so the freeze is permanent for this instance.
     */
    private var isSealed = false

    init {
        sessionId = UUID.randomUUID().toString()
        userId = null
    }

    fun setUserid(id: String?) {
        if (!isSealed) {
            userId = id
        }
    }

    val isAuthenticated
        get() = userId != null


    /**
     * A repeated key overwrites the earlier value.
     */
    fun setMetadata(key: String, value: Any) {
        if (!isSealed) {
            metadata[key] = value
        }
    }

    fun addBatterySample(sample: BatterySampler.BatterySample) {
        if (!isSealed) {
            battery.add(sample)
        }
    }

    fun addMemorySample(sample: MemorySampler.MemorySample) {
        if (!isSealed) {
            memory.add(sample)
        }
    }

    fun addCpuSample(sample: CpuSampler.CpuSample) {
        if (!isSealed) {
            cpu.add(sample)
        }
    }

    fun addScreen(screen: Screen) {
        if (!isSealed) {
            screens.add(screen)
        }
    }

    fun addEvent(event: Event) {
        if (!isSealed) {
            events.add(event)
        }
    }

    fun addTrace(trace: TraceItem) {
        if (!isSealed) {
            traces.add(trace)
        }
    }

    fun addNetworkRequest(networkRequest: NetworkRequest) {
        if (!isSealed) {
            networkRequests.add(networkRequest)
        }
    }

    fun addConnectivity(connectivityStatus: ConnectivityStatus) {
        if (!isSealed) {
            connectivity.add(connectivityStatus)
        }
    }

    /**
     * Only the last throwable recorded before seal is kept, because a later one replaces an
     * earlier one.
     */
    fun setException(throwable: Throwable) {
        if (!isSealed) {
            exception = throwable
        }
    }

    fun hasException() = exception != null

    fun seal() {
        isSealed = true
    }

    /**
     * Passes the collections themselves and turns the exception into its stack-trace text, or null
     * if there is none. It resolves the app name on each call and reads the clock separately for
     * timestamp and lastUpdated, so the two can differ slightly.
     */
    fun toImmutableSession(application: Application): Session {
        return Session(
            sessionId = sessionId,
            userId = userId,
            appName = AppNameResolver.resolveAppName(application),
            timestamp = System.currentTimeMillis(),
            metadata = metadata,
            events = events,
            screens = screens,
            cpu = cpu,
            battery = battery,
            memory = memory,
            traces = traces,
            networkRequests = networkRequests,
            connectivity = connectivity,
            exception = exception?.stackTraceToString(),
            lastUpdated = System.currentTimeMillis()
        )
    }
}
