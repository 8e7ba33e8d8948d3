package com.dortaro.apm.impl.util

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver

/**
 * Calls onDrawCallback on the next draw of the view's tree, once. A draw listener cannot be
 * removed while the draw is dispatched, so it is removed from a posted message.
 */
class NextDrawListener(
    private val view: View,
    private val onDrawCallback: () -> Unit
) : ViewTreeObserver.OnDrawListener {

    private val handler = Handler(Looper.getMainLooper())
    private var invoked = false

    override fun onDraw() {
        if (invoked) return
        invoked = true
        onDrawCallback()
        handler.post {
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnDrawListener(this)
            }
        }
    }

    companion object {
        fun View.onNextDraw(onDrawCallback: () -> Unit) {
            viewTreeObserver.addOnDrawListener(NextDrawListener(this, onDrawCallback))
        }
    }
}
