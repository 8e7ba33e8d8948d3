/*
 * Runs a callback once a view has a size, at once if it is already laid out and otherwise on the
 * next pre-draw pass. The class holds only static members, and its constructor throws, so it
 * cannot be instantiated even by reflection.
 */
package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack

import android.view.View
import android.view.ViewTreeObserver

class Views private constructor() {
    init {
        throw AssertionError()
    }

    companion object {
        @JvmStatic
        fun whenMeasured(view: View, onMeasured: OnMeasured) {
            val width = view.width
            val height = view.height
            // Both sides must be positive, so a view that is 0 wide but 100 high still waits for
            // pre-draw.
            if (width > 0 && height > 0) {
                onMeasured.onMeasured()
            } else {
                // Wait for the first pre-draw pass, then notify once and unregister.
                view.viewTreeObserver.addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            val viewTreeObserver = view.viewTreeObserver
                            // The observer is fetched again because the original may have been
                            // replaced, and removing a listener from a dead observer throws
                            // IllegalStateException.
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnPreDrawListener(this)
                            }
                            onMeasured.onMeasured()
                            // Returning true lets the current draw go ahead.
                            return true
                        }
                    }
                )
            }
        }
    }

    interface OnMeasured {
        fun onMeasured()
    }
}
