/*
 * Adapts an existing ViewGroup into a screen stack ViewProvider and builds a router tag from the
 * runtime class.
 */
package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack

import android.view.View
import android.view.ViewGroup
import com.uber.rib.core.Router
import com.uber.rib.core.screenstack.ViewProvider

fun buildViewProvider(view: ViewGroup): ViewProvider {
    return object : ViewProvider() {
        /**
         * Ignores parentView and returns the same instance on every call.
         */
        override fun buildView(parentView: ViewGroup): View = view
    }
}

/**
 * The extension compiles to the same static signature as the function above, so a distinct JVM
 * name is needed.
 */
@JvmName("viewProviderOf")
fun ViewGroup.buildViewProvider(): ViewProvider = buildViewProvider(this)

fun Router<*>.tag(): String = this::class.java.name
