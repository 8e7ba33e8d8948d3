/*
 * Checks ScreenStack's back handling: home is set with replaceHome, further screens are pushed,
 * and only the top screen's view is a child of root. Each pop of a pushed screen reports that
 * screen's tag to its ParentListener. A ChildListener that returns true from onBackPressed keeps
 * its screen, and popTo(0) clears everything above home, top first.
 */
package com.dortaro.supply.foundation.platform.rib.ribs_screen_stack

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenStackTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val root = FrameLayout(context)
    /**
     * Each stack operation asks the factory for a new transition, here a plain GO transition.
     */
    private val stack = ScreenStack(root) { DefaultTransition(DefaultTransition.NavigationType.GO) }
    private val popped = mutableListOf<String>()
    private val parent = object : ScreenStack.ParentListener {
        override fun onChildViewPopped(routerName: String) {
            popped += routerName
        }
    }

    private fun screen() = FrameLayout(context)

    /**
     * Lists root's current children; after each step this should be just the visible screen.
     */
    private fun shown() = (0 until root.childCount).map { root.getChildAt(it) }

    @Test
    fun backPopsTheTopScreenUnlessItsChildKeepsIt() {
        val home = screen()
        val details = screen()
        stack.replaceHome(home.buildViewProvider(), "home", null, parent)
        stack.push(details.buildViewProvider(), "details", null, parent)
        assertEquals(listOf(details), shown())

        // Back with no child listener pops the top screen and returns true to say it was handled.
        assertTrue(stack.handleBackPress())
        assertEquals(listOf("details"), popped)
        assertEquals(listOf(home), shown())

        // a child that handles back keeps its screen, and the parent hears nothing
        val form = screen()
        var asked = 0
        val keeps = object : ScreenStack.ChildListener {
            override fun onBackPressed(): Boolean {
                asked++
                return true
            }
        }
        stack.push(form.buildViewProvider(), "form", keeps, parent)
        // The child is asked once and returns true, so the stack reports back as handled without
        // popping.
        assertTrue(stack.handleBackPress())
        assertEquals(1, asked)
        assertEquals(listOf("details"), popped)
        assertSame(form, shown().single())

        // popTo(0) pops everything above home, top first; home itself is never popped by back
        stack.push(screen().buildViewProvider(), "photo", null, parent)
        stack.popTo(0)
        // The order shows pops go from the top down: the popped list already held "details", then
        // photo, then form.
        assertEquals(listOf("details", "photo", "form"), popped)
        assertEquals(listOf(home), shown())
        // With only home left, back returns false, leaving the press to the activity.
        assertFalse(stack.handleBackPress())
        assertEquals(listOf(home), shown())
    }
}
