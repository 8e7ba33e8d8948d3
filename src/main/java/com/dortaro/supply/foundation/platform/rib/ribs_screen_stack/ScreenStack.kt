package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack

import android.view.View
import android.view.ViewGroup
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.Transition
import com.uber.rib.core.ViewRouter
import com.uber.rib.core.screenstack.ViewProvider

/**
 * The app's stack of RIB screens. Only the top screen's view is in [parentViewGroup]; the bottom
 * entry is the home screen.
 */
class ScreenStack(
    private val parentViewGroup: ViewGroup,
    private val transitionFactory: () -> Transition,
) {
    /** Given to the screen being pushed: asked first on back; true keeps the screen. */
    interface ChildListener {
        fun onBackPressed(): Boolean
    }

    /** Given by the pushing parent: told the tag of each of its screens that is popped. */
    interface ParentListener {
        fun onChildViewPopped(routerName: String)
    }

    private class Entry(
        val viewProvider: ViewProvider,
        val tag: String,
        val childListener: ChildListener?,
        val parentListener: ParentListener?,
        val transition: Transition,
    ) {
        var view: View? = null
    }

    private val entries = ArrayList<Entry>()

    fun size(): Int = entries.size

    fun push(
        viewProvider: ViewProvider,
        tag: String,
        childListener: ChildListener?,
        parentListener: ParentListener?,
        transition: Transition = transitionFactory(),
    ) {
        entries.lastOrNull()?.let { hide(it) }
        val entry = Entry(viewProvider, tag, childListener, parentListener, transition)
        entries.add(entry)
        show(entry, back = false)
    }

    /** Pushes a RIB's view, tagged with the router's tag and asking its interactor's childListener. */
    fun push(router: ViewRouter<out ViewGroup, *>, parentListener: ParentListener?) {
        push(
            router.view.buildViewProvider(),
            router.tag(),
            (router.interactor as? LimeInteractor<*, *>)?.childListener,
            parentListener,
        )
    }

    /** Removes the top screen, shows the one below and tells the popped screen's parent. */
    fun pop() {
        val top = entries.removeLastOrNull() ?: return
        remove(top)
        entries.lastOrNull()?.let { show(it, back = true) }
        top.parentListener?.onChildViewPopped(top.tag)
    }

    /** Pops every screen above [index] (0 is home), top first. */
    fun popTo(index: Int) {
        if (entries.size <= index + 1) return
        val popped = removeFrom(index + 1)
        show(entries.last(), back = true)
        popped.forEach { it.parentListener?.onChildViewPopped(it.tag) }
    }

    /**
     * Clears the stack and makes this screen the only (home) one. The removed screens' parents are
     * not told: callers detach them themselves.
     */
    fun replaceHome(
        viewProvider: ViewProvider,
        tag: String,
        childListener: ChildListener?,
        parentListener: ParentListener?,
        transition: Transition = transitionFactory(),
    ) {
        removeFrom(0)
        val entry = Entry(viewProvider, tag, childListener, parentListener, transition)
        entries.add(entry)
        show(entry, back = false)
    }

    /**
     * The top screen's child listener is asked first. If it does not keep its screen, the top
     * screen is popped; the home screen is never popped (false: the activity handles back).
     */
    fun handleBackPress(): Boolean {
        val top = entries.lastOrNull() ?: return false
        if (top.childListener?.onBackPressed() == true) return true
        if (entries.size <= 1) return false
        pop()
        return true
    }

    private fun show(entry: Entry, back: Boolean) {
        val view = entry.viewProvider.buildView(parentViewGroup)
        entry.view = view
        (view.parent as? ViewGroup)?.removeView(view)
        parentViewGroup.addView(view)
        if (back) {
            entry.transition.animateBack(view, parentViewGroup)
        } else {
            entry.transition.animateIn(view, parentViewGroup)
        }
        entry.viewProvider.onViewAppeared()
    }

    private fun hide(entry: Entry) {
        entry.view?.let { parentViewGroup.removeView(it) }
        entry.viewProvider.onViewHidden()
    }

    /** Removes the entries from [index] up, returning them top first. */
    private fun removeFrom(index: Int): List<Entry> {
        val removed = entries.subList(index, entries.size).reversed()
        entries.subList(index, entries.size).clear()
        removed.forEach { remove(it) }
        return removed
    }

    private fun remove(entry: Entry) {
        entry.view?.let { parentViewGroup.removeView(it) }
        entry.view = null
        entry.viewProvider.onViewRemoved()
    }
}
