/*
 * Answers entry-point lookups on the application with one anonymous component. It builds a fresh
 * dependency on every call from a single LimeApmModule instance. Because limeApmSessionUploader
 * reads hostName each time it is called, a test must set hostName before the worker asks for an
 * uploader.
 */
package com.dortaro.apm

import android.app.Application
import com.dortaro.apm.impl.HiltWrapper_LimeApmEntryPoint
import com.dortaro.apm.impl.LimeApmModule
import com.dortaro.apm.impl.`LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory`
import com.dortaro.apm.impl.`LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory`
import com.dortaro.apm.impl.LimeApmModule_ProvidesMoshiFactory
import com.dortaro.apm.impl.`LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory`
import com.dortaro.apm.impl.upload.LimeApmSessionUploader
import com.dortaro.apm.impl.upload.SessionPersistenceManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import okhttp3.OkHttpClient

/**
 * Test application in place of the app's Hilt graph: serves LimeApmEntryPoint (what
 * LimeApmImpl.initialize and LimeApmSessionUploadWorker look up) through the checked-in
 * LimeApmModule factories, with the HOST_NAME the test sets.
 */
class ApmTestApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Read only when an uploader is built, so changes made before a worker runs take effect.
     */
    var hostName = "http://127.0.0.1/"

    private val component = object : HiltWrapper_LimeApmEntryPoint, GeneratedComponent {
        private val module = LimeApmModule()

        // A new Moshi is built for each dependency that needs one.
        private fun moshi() = LimeApmModule_ProvidesMoshiFactory.providesMoshi(module)

        // Each call creates a new persistence manager with the application as its context. The
        // uploader below gets its own instance from this same method.
        override fun sessionPersistenceManager(): SessionPersistenceManager =
            `LimeApmModule_ProvidesSessionPersistenceManager$_libraries_foundation_apmFactory`
                .`providesSessionPersistenceManager$_libraries_foundation_apm`(module, this@ApmTestApplication, moshi())

        // A new OkHttpClient and service are built on each call against the current hostName.
        override fun limeApmSessionUploader(): LimeApmSessionUploader {
            val service = `LimeApmModule_ProvidesLimeApmService$_libraries_foundation_apmFactory`
                .`providesLimeApmService$_libraries_foundation_apm`(module, hostName, moshi(), OkHttpClient())
            return `LimeApmModule_ProvidesLimeApmSessionUploader$_libraries_foundation_apmFactory`
                .`providesLimeApmSessionUploader$_libraries_foundation_apm`(module, service, sessionPersistenceManager())
        }
    }

    /**
     * Every lookup gets the same component object.
     */
    override fun generatedComponent(): Any = component
}
