/*
 * Runs real OkHttp calls through BadNetworkInterceptor against a local MockWebServer that answers
 * every request with 200 and a small JSON body. It checks how BadNetworkManager's shared
 * configuration changes those calls. A timeout rule matches on method and path template and
 * answers 504 with an empty body. A delay rule holds a call back only after setActive(true). The
 * manager's state outlives a single test, so the After step switches it off and resets the config
 * before the server shuts down.
 */
package com.dravetix.badnetwork

import android.os.SystemClock
import com.dravetix.badnetwork.config.BadNetworkManager
import com.dravetix.badnetwork.config.ConfigModel
import com.dravetix.badnetwork.config.EndPoint
import com.dravetix.badnetwork.interceptor.BadNetworkInterceptor
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadNetworkInterceptorTest {
    private val server = MockWebServer()
    /**
     * The interceptor is added to the client itself, so every call in this class passes through
     * it.
     */
    private val client = OkHttpClient.Builder().addInterceptor(BadNetworkInterceptor()).build()

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setHeader("Content-Type", "application/json").setBody("{\"ok\":true}")
        }
        // Port 0 lets the system pick a free port; call() builds its URLs from server.url, so the
        // port never has to be known.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stop() {
        BadNetworkManager.setActive(false)
        BadNetworkManager.updateConfigModel(ConfigModel())
        server.shutdown()
    }

    /**
     * OkHttp forbids a body on GET and requires one on POST, so GET gets null and every other
     * method gets an empty body.
     */
    private fun call(method: String, path: String) = client.newCall(
        Request.Builder().url(server.url(path))
            .method(method, if (method == "GET") null else "".toRequestBody()).build()
    ).execute().use { it.code to it.body!!.string() }

    @Test
    fun listedEndpointsTimeOutAndOthersPassUntouched() {
        BadNetworkManager.setActive(true)
        // The second template has no leading slash and a {id} segment, yet it is expected to match
        // /api/v1/tasks/42/start.
        BadNetworkManager.updateConfigModel(
            ConfigModel(
                percentTimeout = 1f,
                urlPathToTimeout = listOf(EndPoint("GET", "/api/v1/reservations"), EndPoint("POST", "api/v1/tasks/{id}/start")),
            )
        )
        // the second entry matches, though the first has another method and length
        assertEquals(504 to "", call("POST", "/api/v1/tasks/42/start"))
        assertEquals(504 to "", call("GET", "/api/v1/reservations"))
        // same path with another method, another path, another length: untouched
        assertEquals(200 to "{\"ok\":true}", call("GET", "/api/v1/tasks/42/start"))
        assertEquals(200 to "{\"ok\":true}", call("POST", "/api/v1/tasks/42/finish"))
        assertEquals(200 to "{\"ok\":true}", call("POST", "/api/v1/tasks"))
    }

    @Test
    fun delayAppliesByItsPercentageOnlyWhileActive() {
        BadNetworkManager.updateConfigModel(ConfigModel(delay = 3_000, percentDelayed = 1f))
        var before = SystemClock.uptimeMillis()
        assertEquals(200, call("GET", "/a").first)
        // While the manager is inactive, the 3-second delay at 100 percent must not apply.
        assertTrue(SystemClock.uptimeMillis() - before < 3_000)

        BadNetworkManager.setActive(true)
        before = SystemClock.uptimeMillis()
        assertEquals(200 to "{\"ok\":true}", call("GET", "/a"))
        assertTrue(SystemClock.uptimeMillis() - before >= 3_000)
    }
}
