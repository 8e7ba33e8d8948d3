/*
 * Records the uptime at which any activity first draws a frame, then both stores it in firstDrawMs
 * and emits it on a shared flow. start registers lifecycle callbacks. For each created activity,
 * until a draw is seen, it waits for the decor view and then for its next draw. A shared flag
 * stops later activities and draws from recording again. The callbacks are never unregistered.
 */
package com.dortaro.apm.impl.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import com.dortaro.apm.impl.util.NextDrawListener.Companion.onNextDraw
import com.dortaro.apm.impl.util.WindowDelegateCallback.Companion.onDecorViewReady
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FirstDrawMeasurer {

    /**
     * Stays 0 until the first draw is recorded. Callers who subscribed too late to the flow, which
     * has no replay, can read it here.
     */
    var firstDrawMs = 0L

    fun start(application: Application): Flow<Long> {
        var firstDraw = false
        val handler = Handler()
        val flow = MutableSharedFlow<Long>()

        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (firstDraw) {
                    return
                }
                val window = activity.window

                window.onDecorViewReady {
                    window.decorView.onNextDraw {
                        // Checked again because several activities created before any draw can
                        // each leave a pending listener.
                        if (firstDraw) {
                            return@onNextDraw
                        }
                        firstDraw = true
                        // Posting at the front of the queue runs right after the current draw
                        // pass, so the timestamp falls close to the end of the frame.
                        handler.postAtFrontOfQueue {
                            firstDrawMs = SystemClock.uptimeMillis()
                            MainScope().launch {
                                flow.emit(firstDrawMs)
                            }
                        }
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        return flow
    }
}
