package com.dortaro.apm.impl.util

import android.view.Window

/**
 * Wraps a window's callback to learn when its content is set (onContentChanged), which is when
 * the decor view exists. Everything else goes to the wrapped callback.
 */
class WindowDelegateCallback(
    private val delegate: Window.Callback
) : Window.Callback by delegate {

    /**
     * Each returns whether it wants to hear about the next content change too.
     */
    val onContentChangedCallbacks = mutableListOf<() -> Boolean>()

    override fun onContentChanged() {
        onContentChangedCallbacks.removeAll { callback -> !callback() }
        delegate.onContentChanged()
    }

    companion object {
        /**
         * Calls block now if the window already has its decor view, else once its content is set.
         */
        fun Window.onDecorViewReady(block: () -> Unit) {
            if (peekDecorView() != null) {
                block()
                return
            }
            val currentCallback = callback
            val windowCallback = if (currentCallback is WindowDelegateCallback) {
                currentCallback
            } else {
                WindowDelegateCallback(currentCallback).also { callback = it }
            }
            windowCallback.onContentChangedCallbacks += {
                block()
                false
            }
        }
    }
}
