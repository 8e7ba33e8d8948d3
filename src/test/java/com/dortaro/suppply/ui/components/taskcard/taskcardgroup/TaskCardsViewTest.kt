/*
 * Renders one task card from TaskCardsPresenter through TaskCardsView. It checks that the card's
 * texts show, and that the button and the card body each report to their own callback. It then
 * re-renders the presenter's error state into the same composition and expects the start button
 * gone and the error detail shown. The list sits in a mutableStateOf, so assigning a new
 * displayList() recomposes the view without calling setContent again. Only the single-card
 * callbacks record anything; the other card kinds get no-op lambdas.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.TaskCardButton
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.theme.LimeTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskCardsViewTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun singleCardShowsItsTextsAndReportsClicks() {
        // Robolectric supplies the application context the presenter is built with.
        val presenter = TaskCardsPresenter(ApplicationProvider.getApplicationContext())
        presenter.addTask(
            TaskCardModel.SingleTaskCardModel(
                id = "t1",
                taskType = TaskType.BATTERY_SWAP_TASK,
                viewModel = TaskCardViewModel(
                    title = "Swap • 123",
                    detail = "Do you want to proceed?",
                    button = TaskCardButton.TextButton("Start", ButtonAction.START),
                ),
                taskId = "t1",
                taskPriority = TaskPriority.HIGH,
                vehicleType = VehicleType.SCOOTER,
                code = "q1",
                state = TaskCardState.INITIAL,
            )
        )
        // Holding the list in Compose state lets the later reassignment recompose TaskCardsView; a
        // plain val would keep showing the first list.
        val list = mutableStateOf(presenter.displayList())
        // Each button click is stored as a (card, action) pair, so one list comparison can check
        // both the card id and the action.
        val buttonClicks = mutableListOf<Pair<TaskCardModel, ButtonAction>>()
        val cardClicks = mutableListOf<TaskCardModel>()
        rule.setContent {
            LimeTheme(isLightTheme = true) {
                TaskCardsView(
                    list = list.value,
                    scrollState = rememberLazyListState(),
                    singleCardButtonClicked = { buttonClicks += it },
                    singleCardClicked = { cardClicks += it },
                    stackCardButtonClicked = {},
                    stackCardClicked = {},
                    dropoffCardButtonClicked = {},
                    dropoffCardClicked = {},
                    batteryCardButtonClicked = { _, _ -> },
                )
            }
        }

        rule.onNodeWithText("Do you want to proceed?").assertExists()
        rule.onNodeWithText("Start").performClick()
        assertEquals(listOf("t1" to ButtonAction.START), buttonClicks.map { it.first.id to it.second })
        // Tapping the title hits the card body rather than the button, so this click is expected
        // in cardClicks.
        rule.onNodeWithText("Swap • 123").performClick()
        assertEquals(listOf("t1"), cardClicks.map { it.id })

        // the presenter's next state replaces the button: a failed card offers a retry
        presenter.updateTaskCardError(id = "t1", errorDetails = "Locked", requestId = null)
        // The view only sees what the state holds, so the presenter's new list has to be read and
        // assigned before the assertions below.
        list.value = presenter.displayList()
        rule.onNodeWithText("Locked").assertExists()
        rule.onNodeWithText("Start").assertDoesNotExist()
    }
}
