/*
 * Renders two bottom sheet composables in the light LimeTheme with a plain Compose rule and
 * records their callbacks in local lists and counters. The error sheet test starts from the
 * default network-error model with only the button action changed. It checks the default texts,
 * that OK hands that action to buttonClick, and that the other button calls closeButtonClicked
 * once. The list sheet test builds items from two task actions and checks that tapping one reports
 * exactly that action.
 */
package com.dortaro.suppply.ui.components.genericbottomsheet

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetAction
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetLayout
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetViewModel
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions
import com.dortaro.suppply.ui.components.listbottomsheet.TaskBottomSheetActionBuilder
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.theme.LimeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericBottomSheetTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Matches nodes whose semantics role is Button; combining it with a text match tells the OK
     * button apart from the close button.
     */
    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    @Test
    fun errorSheetShowsDefaultsAndReportsButtonAndClose() {
        val viewModel = genericNetworkErrorBottomViewModel(ApplicationProvider.getApplicationContext())
            .copy(buttonAction = "retry")
        val actions = mutableListOf<String?>()
        var closed = 0
        rule.setContent {
            LimeTheme(isLightTheme = true) {
                GenericBottomSheet(viewModel, closeButtonClicked = { closed++ }, buttonClick = { actions += it })
            }
        }

        rule.onNodeWithText("Something went wrong").assertExists()
        rule.onNodeWithText("Please try again later.").assertExists()
        rule.onNode(button and hasText("OK")).performClick()
        assertEquals(listOf<String?>("retry"), actions)
        // The other button-role node is taken as close; onNode fails if more than one button lacks
        // the OK text.
        rule.onNode(button and !hasText("OK")).performClick()
        assertEquals(1, closed)
    }

    @Test
    fun listSheetReportsTheTappedAction() {
        val viewModel = ListBottomSheetViewModel(
            title = StringWrapper.Text("Task"),
            items = listOf(TaskActions.Ring("t1"), TaskActions.ReportMissing("t1"))
                .map { TaskBottomSheetActionBuilder.createListBottomSheetItem(it) },
        )
        val tapped = mutableListOf<ListBottomSheetAction>()
        rule.setContent {
            LimeTheme(isLightTheme = true) {
                ListBottomSheetLayout(viewModel = viewModel, closeButtonClicked = {}, onItemClicked = { tapped += it })
            }
        }

        rule.onNodeWithText("Ring").assertExists()
        rule.onNodeWithText("Report missing").performClick()
        // The check compares by equals, so the reported action must equal a fresh ReportMissing
        // for t1.
        assertEquals(listOf<ListBottomSheetAction>(TaskActions.ReportMissing("t1")), tapped)
    }
}
