/*
 * Shows FeatureFlagFragment over a FragmentActivity, backed by the in-memory listener. One
 * scenario searches, edits, adds and closes through the rendered screen. After each step it checks
 * both listener.items and the visible text.
 */
package com.dortaro.featureflag

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.featureflag.ui.FeatureFlagFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp") // room for the whole sheet
class FeatureFlagFragmentTest {
    /**
     * The rule launches the FragmentActivity. The fragment is shown on the UI thread because
     * fragment transactions must run on the main thread.
     */
    @get:Rule
    val rule = createAndroidComposeRule<FragmentActivity>()

    private val listener = FakeFeatureFlagListener(
        listOf(
            FeatureFlagItem(key = "search_radius", type = "int", value = "150", description = "radius"),
            FeatureFlagItem(key = "dark_map", type = "boolean", value = "false", description = "map"),
        )
    )
    /**
     * Matches nodes with the Button role; tests index them in tree order.
     */
    private val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    @Test
    fun searchEditAddAndCloseThroughTheScreen() {
        rule.runOnUiThread {
            // The tag "flags" is what the final check uses to look up the fragment.
            FeatureFlagFragment.create(listener).show(rule.activity.supportFragmentManager, "flags")
        }
        rule.onNodeWithText("dark_map").assertExists()

        // search narrows the list
        rule.onNode(hasSetTextAction() and hasText("Search by key")).performTextInput("RADIUS")
        // Neither "dark_map" nor its other fields contain "radius" in any case, so it drops out of
        // the list.
        rule.onNodeWithText("dark_map").assertDoesNotExist()

        // edit: the item opens the update sheet, Save hands the new value to the listener
        rule.onNodeWithText("search_radius").performClick()
        // The value field is found by its current text, "150".
        rule.onNode(hasSetTextAction() and hasText("150")).performTextReplacement("300")
        rule.onNodeWithText("Save").performClick()
        assertEquals("300", listener.items.single { it.key == "search_radius" }.value)
        rule.onNodeWithText("300").assertExists()
        // dark_map shows again after Save, so the search no longer hides it.
        rule.onNodeWithText("dark_map").assertExists()

        // add: the add button (second button after close) opens the add sheet
        rule.onAllNodes(buttons)[1].performClick()
        // The key field is found by its label "Key".
        rule.onNode(hasSetTextAction() and hasText("Key")).performTextInput("new_flag")
        rule.onNodeWithText("Save").performClick()
        // Only the key was typed, so these are the add sheet's defaults: boolean, false, an empty
        // description, and isCustomized set.
        assertEquals(FeatureFlagItem(key = "new_flag", type = "boolean", value = "false", description = "", isCustomized = true), listener.items.last())
        rule.onNodeWithText("new_flag").assertExists()

        // The first button is close.
        rule.onAllNodes(buttons)[0].performClick()
        // Waits for the dismissal to finish before checking that the fragment is gone.
        rule.waitForIdle()
        assertNull(rule.activity.supportFragmentManager.findFragmentByTag("flags"))
    }
}
