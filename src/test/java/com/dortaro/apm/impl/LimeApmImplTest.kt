/*
 * Runs one full session through LimeApmImpl with the test application. It plants a stale session
 * file, initializes the implementation, and registers a screen logger, a network interceptor and
 * two samplers. It then drives the process lifecycle through start, one event, one HTTP call and
 * stop. Writing happens off the test thread, so each check polls the files in apm/session with
 * await until the JSON shows the expected state.
 */
package com.dortaro.apm.impl

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dortaro.apm.ApmTestApplication
import com.dortaro.apm.Screen
import com.dortaro.apm.ScreenLogger
import com.dortaro.apm.impl.sampler.BatterySampler
import com.dortaro.apm.impl.sampler.MemorySampler
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ApmTestApplication::class)
class LimeApmImplTest {
    private val app = ApplicationProvider.getApplicationContext<ApmTestApplication>()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun sessionRecordsWhatHappensAndIsWrittenOnBackground() {
        // With SynchronousExecutor, any work LimeApmImpl enqueues runs at once on the enqueuing
        // thread instead of on a pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // The directory is created up front so the stale file can exist before initialize runs.
        val sessionDir = File(app.filesDir, "apm/session").apply { mkdirs() }
        val expired = File(sessionDir, "expired.json").apply {
            writeText("{}")
            // Fifteen days is more than the 14-day retention below, so this file is past
            // retention.
            setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15))
        }

        // as MainApplication.launchAPM calls it
        val apm = LimeApmImpl()
        apm.initialize(
            applicationContext = app,
            apmConfig = LimeApmImpl.Config(
                captureEnabled = true,
                uploadMode = LimeApmImpl.Config.UploadMode.fromString("always"),
                sessionTimeoutMinutes = 10,
                localSessionRetentionDays = 14
            ),
            userId = "worker-7",
            useSQLBackedManager = false
        )
        apm.registerScreenLogger(object : ScreenLogger {
            override fun screenFlow() = flowOf(Screen("HomeRouter", 1L, null))
        })
        val interceptor = LimeApmNetworkInterceptor()
        apm.registerNetworkInterceptor(interceptor)
        // The period is 60 000 ms. The await below expects exactly one memory sample and one
        // battery sample within its roughly 5 s.
        apm.registerSampler(MemorySampler(app), 60_000)
        apm.registerSampler(BatterySampler(app), 60_000)
        // Checked immediately, with no polling, after initialize and the registrations return.
        assertFalse("sessions past the retention are removed", expired.exists())

        // Casting to LifecycleRegistry lets the test fire process events by hand. ON_START is what
        // puts app_foreground first in the events.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Becomes event index 1; its task_id metadata is checked below.
        apm.logEvent("task_started", mapOf("task_id" to "t-1"))

        // The body {"ok":true} is 11 characters, which is the response_size asserted later.
        server.enqueue(MockResponse().setBody("""{"ok":true}"""))
        // Port 0 lets the system pick a free port on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Waits for a collector on the interceptor's flow, so the request below is not emitted
        // before anything collects it.
        await { (interceptor.onNetworkRequest() as MutableSharedFlow).subscriptionCount.value > 0 }
        OkHttpClient.Builder().addInterceptor(interceptor).build()
            .newCall(Request.Builder().url(server.url("/api/supply/v1/tasks/pending_immediate_action")).build())
            .execute().use { it.body!!.string() }
        // recorded off the main thread, then saved by the throttled writer
        val file = await {
            // Needs exactly one file, which also shows the stale one is gone. That file must parse
            // and hold one entry in each of the four arrays. runCatching covers reads that catch
            // the file before it parses.
            sessionDir.listFiles()?.singleOrNull()?.takeIf { file ->
                runCatching { JSONObject(file.readText()) }.getOrNull()?.let { written ->
                    listOf("network_requests", "screens", "memory", "battery").all { written.getJSONArray(it).length() == 1 }
                } == true
            }
        }

        // ON_STOP should append app_background to the same file, which is polled below.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val session = await {
            runCatching { JSONObject(file.readText()) }.getOrNull()
                ?.takeIf { "app_background" in names(it.getJSONArray("events")) }
        }
        assertEquals("worker-7", session.getString("user_id"))
        assertEquals("supply", session.getString("app_name"))
        assertEquals(listOf("app_foreground", "task_started", "app_background"), names(session.getJSONArray("events")))
        assertEquals("t-1", session.getJSONArray("events").getJSONObject(1).getJSONObject("metadata").getString("task_id"))
        val request = session.getJSONArray("network_requests").getJSONObject(0)
        assertEquals("/api/supply/v1/tasks/pending_immediate_action", request.getString("url"))
        assertEquals("GET", request.getString("method"))
        assertEquals(200, request.getInt("response_code"))
        // Matches the 11-character body enqueued above.
        assertEquals(11, request.getInt("response_size"))
        assertEquals("HomeRouter", session.getJSONArray("screens").getJSONObject(0).getString("name"))
        assertTrue(session.getJSONArray("battery").getJSONObject(0).has("battery_level"))
        assertTrue(session.getJSONArray("memory").getJSONObject(0).has("total_pss"))
    }

    private fun names(events: JSONArray) = (0 until events.length()).map { events.getJSONObject(it).getString("name") }

    /**
     * Tries up to 100 times, 50 ms apart (about 5 s). Returns the first result that is neither
     * null nor Boolean false, so Boolean checks work as well as nullable lookups. Otherwise it
     * fails with AssertionError.
     */
    private fun <T : Any> await(check: () -> T?): T {
        repeat(100) {
            check()?.takeIf { it != false }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
