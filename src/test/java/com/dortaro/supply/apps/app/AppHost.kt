package com.dortaro.supply.apps.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.network.ApiEndpoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app from its manifest as the device would, with Robolectric as the host. */
object AppHost {
    /**
     * The host's part of the start that Robolectric leaves out: it creates the manifest's content
     * providers (Firebase, ML Kit, AndroidX startup, APM), highest init order first.
     */
    fun startProviders() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
    }

    /**
     * Points the app's endpoint setting at [backend] (before the network graph is built), with a
     * session the stand-in issued when [loggedIn], then launches MainActivity.
     */
    fun launch(backend: Backend, loggedIn: Boolean): ActivityController<MainActivity> {
        startProviders()
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val store = EntryPoints.get(app, RootEntryPoint::class.java).supplyOneDataStoreController()
        runBlocking {
            ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
            if (loggedIn) {
                val worker = backend.session.workers.first()
                val (token, _) = backend.session.loginWithCode(worker.phone, backend.session.issueLoginCode(worker.phone))!!
                store.saveAuthToken(token)
                store.saveUserId(worker.id)
                store.saveAgentType(worker.agentType)
            }
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Lets requests come back and screens settle for about [millis] ms. */
    fun settle(millis: Long = 2000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
