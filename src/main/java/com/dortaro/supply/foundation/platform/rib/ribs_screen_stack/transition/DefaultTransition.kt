package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition

import android.view.View
import android.view.ViewGroup

/**
 * GO: a pushed screen slides in from the right; a screen uncovered by a pop slides back in from
 * the left.
 */
class DefaultTransition(private val navigationType: NavigationType) : Transition {

    enum class NavigationType { GO }

    override fun animateIn(view: View, container: ViewGroup) {
        when (navigationType) {
            NavigationType.GO -> slide(view, container.width.toFloat())
        }
    }

    override fun animateBack(view: View, container: ViewGroup) {
        when (navigationType) {
            NavigationType.GO -> slide(view, -container.width / 3f)
        }
    }

    private fun slide(view: View, fromX: Float) {
        view.translationX = fromX
        view.animate().translationX(0f).setDuration(DURATION_MS).start()
    }

    private companion object {
        const val DURATION_MS = 250L
    }
}
