package com.dortaro.supply.apps.app

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.testing.WorkManagerTestInitHelper.ExecutorsMode
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.network.ApiEndpoint
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.internal.MlKitInitProvider
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystem

/** Starts the app from its manifest as the device would, with Robolectric as the host. */
object AppHost {
    private var mlKitStarted = false

    /**
     * The host's part of the start that Robolectric leaves out: it creates the manifest's content
     * providers (Firebase, ML Kit, AndroidX startup, APM), highest init order first.
     */
    fun startProviders() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // a device starts each launch in a fresh process; here the JVM stays, so Firebase's apps of
        // the last launch are dropped before its provider starts this one's
        FirebaseApp.clearInstancesForTest()
        serveBinding("com.google.firebase.sessions.SessionLifecycleService")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                // ML Kit's context is process-wide and set once: a later launch in this JVM keeps the first
                if (it.name == MlKitInitProvider::class.java.name && mlKitStarted) return@forEach
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
        mlKitStarted = true
    }

    /** The app whose process [startProcess] started last. */
    private var startedProcess: Application? = null

    /**
     * The host's part as the app's process starts, before its first turn of the main looper, where
     * MainApplication reads APM's settings and starts it (AppTest's Compose rule takes that turn before
     * each test): a fresh process has its own WorkManager, here run by the main looper's clock, so
     * delayed work (APM's session upload, a minute on) runs once that clock reaches it; and an install
     * used before holds the settings the stand-in's bootstrap gave it (APM's).
     */
    fun startProcess(backend: Backend) {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        startedProcess = app
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setClock { ShadowSystem.currentTimeMillis() }.build(), ExecutorsMode.USE_TIME_BASED_SCHEDULING
        )
        runBlocking { entryPoint().supplyExperimentDataStoreController().saveApmConfig(backend.session.apmConfig.toString()) }
    }

    /** Runs [startProcess] before the test and the rules inside this one. */
    fun processRule(backend: Backend) = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                startProcess(backend)
                base.evaluate()
            }
        }
    }

    /**
     * Also the host's part: Robolectric connects a bindService call with no binder, so the service
     * that an SDK binds to at start (Firebase's session service) is created here and its binder handed on.
     */
    private fun serveBinding(serviceName: String) {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(serviceName) as Class<Service>)
        val component = ComponentName(app, serviceName)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
    }

    /**
     * Points the app's endpoint setting at [backend] (before the network graph is built), with a
     * session the stand-in issued when [loggedIn], then launches MainActivity.
     */
    fun launch(backend: Backend, loggedIn: Boolean): ActivityController<MainActivity> {
        val store = entryPoint().supplyOneDataStoreController()
        runBlocking {
            ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
            if (loggedIn) {
                val worker = backend.session.workers.first()
                val (token, _) = backend.session.loginWithCode(worker.phone, backend.session.issueLoginCode(worker.phone))!!
                store.saveAuthToken(token)
                store.saveUserId(worker.id)
                store.saveAgentType(worker.agentType)
            } else {
                // the data store outlives a launch in this JVM: a logged-out start has no session, as on a fresh install
                store.saveAuthToken("")
                store.saveUserId("")
            }
        }
        // AppTest's process rule has started this app's process; the start command's starts here,
        // with the session stored, as a device's process starts with it (APM reads its user id)
        if (startedProcess !== ApplicationProvider.getApplicationContext<MainApplication>()) startProcess(backend)
        startProviders()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The app's singleton graph, as MainActivity reaches it. */
    fun entryPoint(): RootEntryPoint =
        EntryPoints.get(ApplicationProvider.getApplicationContext<MainApplication>(), RootEntryPoint::class.java)

    /** Lets requests come back and screens settle for about [millis] ms. */
    fun settle(millis: Long = 2000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
