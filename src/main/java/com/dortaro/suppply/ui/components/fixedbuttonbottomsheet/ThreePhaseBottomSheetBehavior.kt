package com.dortaro.suppply.ui.components.fixedbuttonbottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior of fixed_button_bottom_sheet (set on its bottom_sheet view): a
 * BottomSheetBehavior with its hidden, collapsed and expanded phases.
 */
class ThreePhaseBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    /** Used when the layout names this behavior in app:layout_behavior. */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Callbacks for setBottomSheetCallback: state changes and slide offsets.
     */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /**
         * The behavior of a view laid out in a CoordinatorLayout; throws when it has another one.
         */
        @JvmStatic
        fun <V : View> from(view: V): ThreePhaseBottomSheetBehavior<V> {
            val behavior = (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
            require(behavior is ThreePhaseBottomSheetBehavior<*>) {
                "The view is not associated with ThreePhaseBottomSheetBehavior"
            }
            @Suppress("UNCHECKED_CAST")
            return behavior as ThreePhaseBottomSheetBehavior<V>
        }
    }
}
