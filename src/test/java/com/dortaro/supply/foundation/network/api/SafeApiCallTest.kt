/*
 * Checks how safeApiCall turns the outcome of a Retrofit suspend call into a DataState. A 2xx
 * reply becomes Success wrapping the Response, a 422 whose body holds an errors array becomes
 * HttpError with its title, detail, request id and code, and a connection failure becomes
 * GenericError holding the IOException. One MockWebServer serves the first two replies in the
 * order they were queued, and is then shut down to produce the third.
 */
package com.dortaro.supply.foundation.network.api

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SafeApiCallTest {
    interface Service {
        @GET("api/supply/v1/tasks/pending_immediate_action")
        suspend fun pending(): Response<ResponseBody>
    }

    /**
     * Port 0 on the loopback address lets the system pick a free port, so parallel runs do not
     * clash.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    private val service = Retrofit.Builder().baseUrl(server.url("/")).build().create(Service::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun successHttpErrorAndIoFailure() = runBlocking {
        server.enqueue(MockResponse().setBody("{}"))
        val ok = safeApiCall { service.pending() }
        assertTrue(ok is DataState.Success && ok.value.isSuccessful)

        server.enqueue(
            MockResponse().setResponseCode(422)
                .setHeader("x-request-id", "c0ffee-4a5b6c7d8e9f")
                .setBody("""{"errors":[{"status":"422","title":"Vehicle busy","detail":"Another worker has it","data":{}}]}""")
        )
        // The test expects the request id to be the part of the x-request-id header after the
        // dash, upper-cased.
        val error = safeApiCall { service.pending() } as DataState.HttpError
        assertEquals("Vehicle busy", error.errorTitle)
        assertEquals("Another worker has it", error.errorDetail)
        assertEquals("4A5B6C7D8E9F", error.requestId)
        assertEquals(422, error.responseError.errorCode)
        // The combined title puts the status code before the error title.
        assertEquals("422: Vehicle busy", error.responseError.responseErrorTitle())

        // After shutdown nothing listens on the port, so the call fails before any response
        // exists.
        server.shutdown() // connection refused
        val failure = safeApiCall { service.pending() }
        assertTrue((failure as DataState.GenericError).throwable is IOException)
    }
}
