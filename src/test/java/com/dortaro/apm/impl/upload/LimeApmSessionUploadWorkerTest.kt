/*
 * Calls LimeApmSessionUploadWorker.doWork directly against a local Backend. Sessions are written
 * through the persistence manager taken from ApmTestApplication's component, which is the same
 * source the worker uses. Each test starts the backend, points app.hostName at it before running
 * the worker, and checks the Result and whether the session file still exists.
 */
package com.dortaro.apm.impl.upload

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.dortaro.apm.ApmTestApplication
import com.dortaro.apm.Event
import com.dortaro.apm.Session
import com.dortaro.apm.impl.HiltWrapper_LimeApmEntryPoint
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.apmSessions
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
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
class LimeApmSessionUploadWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<ApmTestApplication>()
    private val backend = Backend()
    /**
     * Obtained the same way the worker gets its own instance, so a file written here is the one
     * the worker should find.
     */
    private val store = (app.generatedComponent() as HiltWrapper_LimeApmEntryPoint).sessionPersistenceManager()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun uploadPostsSessionAndDeletesItsFile() {
        val file = persistSession("s-1")
        backend.start()
        // Set before runWorker because the uploader reads hostName only when it is built.
        app.hostName = backend.baseUrl

        assertEquals(Result.success(), runWorker("s-1"))

        val received = backend.apmSessions.getValue("s-1")
        assertEquals("worker-7", received.getString("user_id"))
        assertEquals("login", received.getJSONArray("events").getJSONObject(0).getString("name"))
        // Exactly one request reached the backend, at the session upload path.
        assertEquals("/api/supply/v1/mobile_apm/session", backend.requests.single().path)
        assertFalse(file.exists())
    }

    @Test
    fun serverErrorIsRetriedAndRejectionDropsTheFile() {
        // The route lambda reads code on each request, so changing it between worker runs changes
        // the response.
        var code = 500
        backend.route("POST", "/api/supply/v1/mobile_apm/session") { MockResponse().setResponseCode(code) }
        backend.start()
        app.hostName = backend.baseUrl
        val file = persistSession("s-2")

        // A 500 gives retry and keeps the file for the next attempt.
        assertEquals(Result.retry(), runWorker("s-2"))
        assertTrue(file.exists())

        code = 422
        // A 422 gives failure, and the file is removed rather than kept for a retry.
        assertEquals(Result.failure(), runWorker("s-2"))
        assertFalse(file.exists())
    }

    /**
     * Only one event; every other list is empty.
     */
    private fun persistSession(id: String) = store.persistSession(
        Session(
            sessionId = id, userId = "worker-7", appName = "supply", timestamp = 1L, metadata = emptyMap(),
            events = listOf(Event("login", 1L)), screens = emptyList(), cpu = emptyList(), battery = emptyList(),
            memory = emptyList(), traces = emptyList(), networkRequests = emptyList(), connectivity = emptyList(),
            lastUpdated = 2L
        )
    )

    /**
     * Calls doWork inside runBlocking without scheduling through WorkManager. The session id is
     * passed under the worker's input key.
     */
    private fun runWorker(id: String) = runBlocking {
        TestListenableWorkerBuilder<LimeApmSessionUploadWorker>(app)
            .setInputData(workDataOf(LimeApmSessionUploadWorker.DATA_KEY_SESSION_ID to id))
            .build()
            .doWork()
    }
}
