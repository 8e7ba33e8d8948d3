/*
 * Registers an anonymous lifecycle callback on the application for each call. The callback acts
 * only in onActivityCreated and ignores every other lifecycle event.
 */
package com.dortaro.apm.impl.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Runs a block once, when the next Activity of the application is created.
 */
class NextActivityCreatedListener {

    fun onNextActivityCreated(application: Application, block: () -> Unit) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The callback unregisters itself before calling block(), so block runs at most
                // once per registration, even if it throws.
                application.unregisterActivityLifecycleCallbacks(this)
                block()
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
