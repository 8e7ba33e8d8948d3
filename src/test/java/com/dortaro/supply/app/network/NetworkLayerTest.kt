/*
 * Tests the app's network stack as NetworkModule's providers build it, against a local Backend
 * server that each test instance starts. setUp must run first: it clears the stored user id and
 * token and saves the backend's base URL as the endpoint. networkManager() then builds a fresh
 * SessionManager and InterceptorListenerImpl, keeps them in fields for the assertions, and hands
 * them to testNetworkManager. Requests go through launchRequestForResult, whose DataState the
 * tests cast to Success or HttpError before checking the Backend's request log and session
 * records. The last two tests use only the Moshi instance from providesMoshi.
 */
package com.dortaro.supply.app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.network.response.JSON
import com.dortaro.supply.app.network.response.backenddriven.component.BDButtonCarousel
import com.dortaro.supply.app.network.response.backenddriven.component.BDComponent
import com.dortaro.supply.app.protodatastore.SupplyOneAppRepository
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.app.protodatastore.supplyOneAppDataStore
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.network.api.DataState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The network half of the data layer, built as NetworkModule provides it and talking to the
 * backend stand-in at the endpoint stored in the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Started in the constructor, so each test gets its own server and its own request log;
     * tearDown shuts it down after each test.
     */
    private val backend = Backend().start()
    private val phone = "+15550100"
    /**
     * Lateinit fields: store is set in setUp, while sessionManager and listener are set only by
     * networkManager(), so reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var store: SupplyOneDataStoreController
    private lateinit var sessionManager: SessionManager
    private lateinit var listener: InterceptorListenerImpl

    @Before
    fun setUp() = runBlocking {
        // Combines the old preferences store (OneAppStorageManager) with the proto repository, the
        // same pair the app's settings calls go through.
        store = SupplyOneDataStoreController(
            context, OneAppStorageManager(context.getDataStore()), SupplyOneAppRepository(context.supplyOneAppDataStore)
        )
        // The settings store lives for the whole run: start logged out, pointed at this backend.
        store.saveUserId("")
        store.saveAuthToken("")
        // Saved before any manager is built, because the endpoint is read from the store while the
        // manager is built.
        ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
    }

    @After
    fun tearDown() = backend.shutdown()

    /**
     * Builds a new manager on each call and replaces both fields; providesApiEndpoint(store) runs
     * during the build, so endpoint changes must be saved before calling this.
     */
    private fun networkManager(): SupplyNetworkManager {
        sessionManager = NetworkModule().providesSessionManager(store)
        listener = InterceptorListenerImpl()
        return testNetworkManager(context, store, sessionManager, listener)
    }

    /**
     * Polls every 20 ms for up to 5000 ms, then asserts once more, so a condition still false
     * after the deadline fails with an AssertionError instead of passing silently.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun endpointComesFromTheStoredSetting() = runBlocking {
        // A value that does not parse as a URL falls back to Production; the backend's own URL
        // comes back as Custom with the name "Custom".
        ApiEndpoint.saveEndpointUrl(store, "not a url")
        assertEquals(ApiEndpoint.Production, ApiEndpoint.apiEndpointFromJson(store))
        ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
        assertEquals(ApiEndpoint.Custom("Custom", backend.baseUrl), ApiEndpoint.apiEndpointFromJson(store))

        val manager = networkManager()
        // A successful request proves the manager really talks to the stored endpoint, and the
        // backend then holds a login code for the phone.
        assertTrue(manager.launchRequestForResult { manager.service.sendPhoneConfirmationCode(phone) } is DataState.Success)
        assertNotNull(backend.session.loginCodeFor(phone))
    }

    @Test
    fun everyRequestCarriesTheAppHeaders() = runBlocking {
        // Every header value is saved before networkManager(), so the headers interceptor has them
        // from the first request on.
        store.saveDeviceToken("device-1")
        store.saveUserLatitude(52.5)
        store.saveUserLongitude(13.25)
        store.saveGpsAccuracy(4.5f)
        store.saveGpsTime("1700000000")
        store.saveFirebaseMessagingToken("fcm-1")
        val manager = networkManager()

        // The first request asks for a code; the second trades that code for a user and token.
        manager.launchRequestForResult { manager.service.sendPhoneConfirmationCode(phone) }
        val login = manager.launchRequestForResult {
            manager.service.phoneLogin(phone, backend.session.loginCodeFor(phone)!!)
        } as DataState.Success
        // Saving the id and token between requests means only the third request should carry
        // authorization.
        store.saveUserId(login.value.user!!.id!!)
        store.saveAuthToken(login.value.token!!)
        assertTrue(manager.launchRequestForResult { manager.service.currentUser() } is DataState.Success)

        // Exactly three requests: send code, phone login and current user.
        assertEquals(3, backend.requests.size)
        for (request in backend.requests) {
            assertEquals("Android", request.getHeader("Platform"))
            assertEquals("1.36.1", request.getHeader("App-Version"))
            assertEquals("en-US", request.getHeader("Accept-Language"))
            assertEquals("device-1", request.getHeader("X-Device-Token"))
            // The header strings are the saved numbers' plain forms, for example 52.5 becomes
            // "52.5" and 4.5f becomes "4.5".
            assertEquals("52.5", request.getHeader("User-Latitude"))
            assertEquals("13.25", request.getHeader("User-Longitude"))
            assertEquals("4.5", request.getHeader("Gps-Accuracy"))
            assertEquals("1700000000", request.getHeader("Gps-Time"))
            assertEquals("fcm-1", request.getHeader("Mobile-Registration-Id"))
        }
        // setUp saved an empty token, so the first two requests have no Authorization header, and
        // the third has "Bearer " followed by the issued token.
        assertEquals(listOf(null, null, "Bearer ${login.value.token}"), backend.requests.map { it.getHeader("Authorization") })
    }

    @Test
    fun unauthorizedAnswerSignalsLogout() = runBlocking {
        // A user id paired with a token the backend does not know makes the current-user request
        // come back 401.
        store.saveUserId("worker-1")
        store.saveAuthToken("a token the backend never issued")
        val manager = networkManager()
        // Unconfined with UNDISPATCHED starts collecting errorCodeFlow at once, so the collector
        // is already waiting before the request runs.
        val signal = async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { listener.errorCodeFlow.first() }

        val result = manager.launchRequestForResult { manager.service.currentUser() }

        assertEquals(401, (result as DataState.HttpError).responseError.errorCode)
        // withTimeout turns a missing signal into a TimeoutCancellationException instead of a
        // hang.
        assertEquals(401, withTimeout(5000) { signal.await() })
    }

    @Test
    fun sessionManagerFollowsLoginAndLogout() = runBlocking {
        val manager = networkManager()
        // setUp stored an empty id and token, so a fresh manager starts logged out.
        assertFalse(sessionManager.isLoggedIn())

        val email = "alex@example.com"
        manager.launchRequestForResult { manager.service.sendEmailLogin(email) }
        val login = manager.launchRequestForResult {
            manager.service.emailLogin(backend.session.magicLinkFor(email)!!, email)
        } as DataState.Success
        // The session state follows setUser asynchronously, so the check polls through awaitTrue.
        sessionManager.setUser(login.value.user!!.id!!, login.value.token!!)
        awaitTrue { sessionManager.isLoggedIn() }
        assertEquals(login.value.token, sessionManager.getSession()!!.authToken)
        assertTrue(manager.launchRequestForResult { manager.service.currentUser() } is DataState.Success)

        // The server logout comes first, while the token is still valid; the local logout follows.
        manager.launchRequestForResult { manager.service.logout() }
        sessionManager.logout()
        awaitTrue { !sessionManager.isLoggedIn() }
    }

    @Test
    fun logoutEndsTheSessionBeforeItReturns() = runBlocking {
        store.saveUserId("worker-1")
        store.saveAuthToken("token-1")
        // The manager is built only to create sessionManager from a store that already holds an id
        // and token, so it reports logged in right away.
        networkManager()
        assertTrue(sessionManager.isLoggedIn())

        sessionManager.logout()
        // Unlike the test above, this asserts with no polling right after logout returns.
        assertFalse(sessionManager.isLoggedIn())
    }

    /** A button carousel goes through the app's component adapter under its own label and reads back as itself. */
    @Test
    fun buttonCarouselComponentRoundTrips() {
        // The adapter is asked for the base type BDComponent, so both directions go through the
        // component adapter rather than one for BDButtonCarousel alone.
        val adapter = NetworkModule().providesMoshi().adapter(BDComponent::class.java)
        val carousel = BDButtonCarousel(BDButtonCarousel.Elements(id = "b1", title = "Ring"))
        assertEquals(carousel, adapter.fromJson(adapter.toJson(carousel)))
    }

    /** A map built by fromMap whose values already are JSON is written with every value. */
    @Test
    fun fromMapWithJsonValuesWritesEveryValue() {
        val adapter = NetworkModule().providesMoshi().adapter(JSON::class.java)
        // The expected text keeps the map's insertion order, "a" before "b", with each JSON value
        // written as its plain JSON literal.
        assertEquals("""{"a":true,"b":"x"}""", adapter.toJson(JSON.fromMap(mapOf("a" to JSON(true), "b" to JSON("x")))))
    }
}
