/*
 * Reports through a Flow<Boolean> whether this launch counts as a cold start. When the process is
 * not at foreground importance at call time, it returns a flow holding only false. Otherwise it
 * posts a marker message to the calling thread's looper and waits for the first activity creation.
 * The launch counts as cold when that activity is created before the marker runs and has no saved
 * state. Because the shared flow has no replay, collectors must subscribe before that first
 * activity is created.
 */
package com.dortaro.apm.impl.util

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.Handler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ColdStartMeasurer {
    fun isColdStart(application: Application): Flow<Boolean> =
        if (isForegroundProcess()) {
            val flow = MutableSharedFlow<Boolean>()
            // Stays true until the main looper runs its first posted message.
            var firstPostEnqueued = true
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // that has one, normally main.
            Handler().post {
                firstPostEnqueued = false
            }
            application.registerActivityLifecycleCallbacks(object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // Unregistering at once means only the first activity created after this call
                    // decides the result.
                    application.unregisterActivityLifecycleCallbacks(this)
                    // Example: onCreate running before the posted message gives true, while an
                    // activity restored from saved state gives false.
                    if (firstPostEnqueued && savedInstanceState == null) {
                        MainScope().launch {
                            flow.emit(true)
                        }
                    } else {
                        MainScope().launch {
                            flow.emit(false)
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
                    Unit

                override fun onActivityDestroyed(activity: Activity) = Unit
            })
            flow
        } else {
            flowOf(false)
        }

    private fun isForegroundProcess(): Boolean {
        val myProcess = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(myProcess)
        // Any importance other than IMPORTANCE_FOREGROUND, such as a process started for a
        // service, counts as not foreground.
        return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
