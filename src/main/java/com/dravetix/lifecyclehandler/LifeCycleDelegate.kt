/*
 * Callbacks that an implementer receives when the app moves between background and foreground, and
 * before an activity is created.
 */
package com.dravetix.lifecyclehandler

import android.app.Activity

interface LifeCycleDelegate {
    fun onAppBackgrounded()
    fun onAppForegrounded()
    fun onActivityPreCreated(activity: Activity)
}
