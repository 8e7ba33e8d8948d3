package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition

import android.view.View
import android.view.ViewGroup

/**
 * How a screen's view comes into view. The screen stack has already added the view to the
 * container; a transition only animates it.
 */
interface Transition {
    /** The view of a newly pushed screen. */
    fun animateIn(view: View, container: ViewGroup)

    /** The view of the screen uncovered by a pop. */
    fun animateBack(view: View, container: ViewGroup)
}
