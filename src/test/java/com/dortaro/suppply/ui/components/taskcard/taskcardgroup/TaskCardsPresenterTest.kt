/*
 * Calls TaskCardsPresenter directly with a Robolectric application context, so its string
 * resources resolve. JUnit makes a fresh presenter for each test. Tests add cards built by card or
 * dropoff tasks, send state updates by task id, task type or destination, and read back items,
 * displayList and the finders. Move tasks of one type are grouped into a stack whose title, detail
 * and button follow the states of its tasks. Swap cards count retries, and dropoff cards group
 * tasks by destination up to its capacity.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import androidx.test.core.app.ApplicationProvider
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.TaskCardButton
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.model.ImageResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskCardsPresenterTest {
    private val presenter = TaskCardsPresenter(ApplicationProvider.getApplicationContext())

    /**
     * Defaults to a move task; the "5 PM" due time comes back later in the finished card's detail.
     */
    private fun card(id: String, type: TaskType = TaskType.VEHICLE_MOVE_TASK) =
        TaskCardModel.SingleTaskCardModel(
            id = id,
            taskType = type,
            viewModel = TaskCardViewModel(title = "Task $id"),
            taskId = id,
            taskPriority = TaskPriority.LOW,
            vehicleType = VehicleType.SCOOTER,
            code = "code-$id",
            state = TaskCardState.INITIAL,
            dueTime = "5 PM",
        )

    /**
     * The cast fails unless items holds exactly one card and it is a stack.
     */
    private fun stack() = presenter.items.single() as TaskCardModel.StackedTaskCardModel

    @Test
    fun sameTypeTasksStackAndSwapTasksStaySingle() {
        presenter.addTask(card("a"))
        presenter.addTask(card("b"))
        presenter.addTask(card("c"))
        assertEquals(listOf("a", "b", "c"), stack().tasks.map { it.id })
        // The count in the title follows the three tasks added.
        assertEquals("Move • 3 vehicles", stack().viewModel.title)
        assertEquals(TaskCardButton.TextButton("Start", ButtonAction.START), stack().viewModel.button)

        presenter.addTask(card("s1", TaskType.BATTERY_SWAP_TASK))
        presenter.addTask(card("s2", TaskType.BATTERY_SWAP_TASK))
        // Three items: the move stack plus two swap cards, so swap tasks are not stacked.
        assertEquals(3, presenter.items.size)
        // newest first; a collapsed stack hides its tasks, an expanded one lists them after it
        assertEquals(listOf("s2", "s1", TaskType.VEHICLE_MOVE_TASK.type), presenter.displayList().map { it.id })
        presenter.expandOrCollapseStackCard(TaskType.VEHICLE_MOVE_TASK)
        // Expanded, the stack's tasks follow it newest first: c, b, a.
        assertEquals(listOf("s2", "s1", TaskType.VEHICLE_MOVE_TASK.type, "c", "b", "a"), presenter.displayList().map { it.id })
        // codeExist also finds a task's code inside a stack.
        assertTrue(presenter.codeExist("code-b"))
    }

    @Test
    fun stackSummaryFollowsItsTasks() {
        presenter.addTask(card("a"))
        presenter.addTask(card("b"))
        presenter.updateStackCardLoading(TaskType.VEHICLE_MOVE_TASK)
        // Loading the stack sets every task to LOADING and removes the button.
        assertTrue(stack().tasks.all { it.state == TaskCardState.LOADING })
        assertEquals("Processing…", stack().viewModel.detail)
        assertNull(stack().viewModel.button)

        // while one task still loads, the summary waits
        presenter.updateTaskCardFinished(id = "a")
        assertEquals("Processing…", stack().viewModel.detail)

        presenter.updateTaskCardError(id = "b", errorDetails = "Locked", requestId = "req-1")
        // With a finished and b failed, the summary counts 1 of 2, and START comes back so the
        // user can retry.
        assertEquals("1 of 2 picked up successfully", stack().viewModel.detail)
        assertEquals(ButtonAction.START, stack().viewModel.button?.buttonAction)

        // retrying restarts only the failed task; finishing it completes the stack
        presenter.updateStackCardLoading(TaskType.VEHICLE_MOVE_TASK)
        assertEquals(listOf(TaskCardState.FINISHED, TaskCardState.LOADING), stack().tasks.map { it.state })
        presenter.updateTaskCardFinished(id = "b")
        assertEquals("2 picked up successfully", stack().viewModel.detail)
        assertEquals(ButtonAction.OKAY, stack().viewModel.button?.buttonAction)

        presenter.dismissSingleCard("a")
        presenter.dismissSingleCard("b")
        // Dismissing both tasks removes the emptied stack too, leaving no items.
        assertTrue(presenter.items.isEmpty())
    }

    @Test
    fun singleCardErrorFinishAndSwapRetries() {
        presenter.addTask(card("a"))
        presenter.updateTaskCardError(id = "a", errorDetails = "Locked", requestId = "req-1")
        var single = presenter.items.single() as TaskCardModel.SingleTaskCardModel
        assertEquals(TaskCardState.ERROR, single.state)
        assertEquals("Locked", single.viewModel.detail)
        assertEquals("req-1", single.viewModel.requestId)
        // A failed single card offers a refresh image button that starts the task again.
        assertEquals(
            TaskCardButton.ImageButton(ImageResource.IntImage(R.drawable.ic_refresh_white), ButtonAction.START),
            single.viewModel.button
        )
        presenter.updateTaskCardFinished(id = "a")
        single = presenter.items.single() as TaskCardModel.SingleTaskCardModel
        assertEquals(TaskCardState.FINISHED, single.state)
        assertEquals("Complete the task before 5 PM", single.viewModel.detail)
        assertEquals(ButtonAction.OKAY, single.viewModel.button?.buttonAction)

        presenter.addTask(card("s", TaskType.BATTERY_SWAP_TASK))
        // A positive retry count keeps the swap loading and stores the count, here 2.
        presenter.updateSwapTaskStatus("s", 2, "Ejecting 2", null)
        var swap = presenter.findSingleTaskCard("s")!!
        assertEquals(TaskCardState.LOADING to 2, swap.state to swap.numSwapRetry)
        presenter.updateSwapTaskStatus("s", -1, "Ejecting", null)
        swap = presenter.findSingleTaskCard("s")!!
        assertEquals(TaskCardState.ERROR, swap.state)
        assertEquals("Battery swap failed", swap.viewModel.detail)
        // A count of -1 marks the swap failed and resets its retry count to the default.
        assertEquals(TaskCardsPresenter.DEFAULT_SWAP_RETRY, swap.numSwapRetry)
    }

    @Test
    fun dropoffCardKeepsCapacityAndReportsFailures() {
        // Every task has capacity 2 and the same destination, so they share one card.
        fun task(id: String) = DropoffCardModel.Task(
            plateNumber = "123", taskId = id, code = "c$id", destinationId = "dest",
            destinationType = "parking", destinationCapacity = 2, state = TaskCardState.INITIAL,
            icon = ImageResource.IntImage(R.drawable.ic_check),
        )
        presenter.addDropoffTask(task("1"))
        presenter.addDropoffTask(task("2"))
        presenter.addDropoffTask(task("3"))
        var dropoff = presenter.items.single() as DropoffCardModel
        // The third task goes past the capacity of 2 and is not kept.
        assertEquals(listOf("1", "2"), dropoff.tasks.map { it.taskId })
        assertEquals("parking", dropoff.destinationType)

        presenter.updateDropoffCardLoading("dest")
        presenter.updateDropoffCardSuccess("dest", "1")
        presenter.updateDropoffCardError("dest", "2")
        presenter.updateDropoffCardFinished("dest")
        dropoff = presenter.items.single() as DropoffCardModel
        // One failed task is enough to leave the whole dropoff card in ERROR once it finishes.
        assertEquals(TaskCardState.ERROR, dropoff.state)
        assertEquals(listOf(TaskCardState.FINISHED, TaskCardState.ERROR), dropoff.tasks.map { it.state })
    }
}
