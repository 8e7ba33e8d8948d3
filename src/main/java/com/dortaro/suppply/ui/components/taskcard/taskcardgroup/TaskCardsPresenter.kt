/*
 * Keeps the ordered list of scanner cards (standalone task cards, stacks of same-type tasks,
 * drop-off cards grouped by destination and a battery card) and rewrites their state and text as
 * tasks are added, started, fail, finish or are dismissed. New cards are appended, so the end of
 * the list holds the newest card, and displayList reverses it for display, inlining the tasks of
 * any expanded stack. Most updates locate a card through one of the private index lookups and
 * replace it with a copy made by a private model builder. Tasks inside stacks, drop-off cards and
 * the battery card are instead changed in place in those cards' own mutable lists. After a stacked
 * task errors or finishes, checkStatusOtherCardsSameStack recomputes the stack's summary text from
 * all of its tasks.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.TaskCardButton
import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeString
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeStringPlural
import com.dortaro.suppply.ui.model.ImageResource
import kotlinx.coroutines.runBlocking

/**
 * The Context is used only to resolve the strings that the builders below put on cards.
 */
class TaskCardsPresenter(private val context: Context) {

    /**
     * Single store of every card, in order of arrival. items is the same list object behind a
     * read-only type, so reads through it see each mutation made here at once.
     */
    private val _items = mutableListOf<OneScannerModel>()
    val items: List<OneScannerModel> = _items

    /**
     * Builds a fresh list, newest card first. Example: items [A, S(t1, t2)] with S expanded gives
     * [S, t2, t1, A], and with S collapsed gives [S, A].
     */
    fun displayList(): List<OneScannerModel> {
        val newList: MutableList<OneScannerModel> = mutableListOf()
        for (i in _items.indices.reversed()) {
            val item = _items[i]
            newList.add(item)

            // A stack contributes its own tasks only while expanded (isStacked false), and they
            // follow right after the stack card, newest task first.
            if (item is TaskCardModel.StackedTaskCardModel && !item.isStacked) {
                for (j in item.tasks.indices.reversed()) {
                    newList.add(item.tasks[j])
                }
            }
        }
        return newList
    }

    /**
     * Swap, unknown and audit tasks stay standalone. Any other type joins an existing stack of its
     * type, or pairs with an existing standalone card of its type, or else starts as a standalone
     * card.
     */
    fun addTask(taskCard: TaskCardModel.SingleTaskCardModel) {
        if (!shouldStackCard(taskCard.taskType)) {
            _items.add(taskCard)
        } else {
            val sameTypeStackedCard = sameTypeStackedCard(taskCard.taskType)
            val sameTypeSingleCard = anotherSameTypeSingleCard(taskCard.taskType)
            if (sameTypeStackedCard != null) {
                // The merged stack is appended before the old one is removed, so it moves to the
                // end of the list and shows first. createStackCard also collapses it again and
                // rebuilds the title count.
                _items.add(createStackCard(sameTypeStackedCard.tasks + taskCard))
                _items.remove(sameTypeStackedCard)
            } else if (sameTypeSingleCard != null) {
                // The first standalone card of that type is folded with the new card into a new
                // stack of two, whose title is built with a count of 2.
                _items.add(createStackCard(listOf(sameTypeSingleCard, taskCard)))
                _items.remove(sameTypeSingleCard)
            } else {
                _items.add(taskCard)
            }
        }
    }

    /**
     * Tasks are grouped by destinationId into one drop-off card per destination.
     */
    fun addDropoffTask(task: DropoffCardModel.Task) {
        val dropoffCard = sameTypeDropoffCard(task.destinationId)
        if (dropoffCard != null) {
            // When the card already holds destinationCapacity tasks, the new task is ignored. For
            // example, with a capacity of 3 and 3 tasks present, nothing is added. Otherwise the
            // task is appended to the card's own list without replacing the card.
            if (dropoffCard.tasks.size < task.destinationCapacity) {
                dropoffCard.tasks.add(task)
            }
        } else {
            // A new card starts with just this task, collapsed and in INITIAL state.
            val dropoffCard = createDropoffCard(task)
            _items.add(dropoffCard)
        }
    }

    /**
     * Only the card-level state changes; its tasks keep their own states.
     */
    fun updateDropoffCardLoading(id: String) {
        dropoffCardIndex(id)?.let {
            val model = items[it] as DropoffCardModel
            _items[it] = model.copy(state = TaskCardState.LOADING)
        }
    }

    fun updateStackCardLoading(taskType: TaskType) {
        stackCardIndex(taskType)?.let {
            val model = items[it] as TaskCardModel.StackedTaskCardModel
            // Only tasks still INITIAL or in ERROR are restarted, so finished or already loading
            // tasks keep their state. Setting an element by index leaves the list size unchanged
            // while it is iterated.
            model.tasks.forEachIndexed { index, singleer ->
                if (singleer.state == TaskCardState.INITIAL || singleer.state == TaskCardState.ERROR) {
                    model.tasks[index] = singleCardLoadingModel(singleer)
                }
            }
            // copy keeps the same tasks list that was just updated, and swaps the stack text to
            // processing with no button.
            _items[it] = stackCardLoadingModel(model)
        }
    }

    fun updateSingleCardLoading(id: String) {
        // Unknown ids, and ids that resolve to a drop-off card, give null, and the call does
        // nothing.
        val index = singleCardIndex(id) ?: return
        if (index.isInStack) {
            val stackederCard = _items[index.indexOfItems] as TaskCardModel.StackedTaskCardModel
            // singleCardIndex sets indexInsideStackCard whenever isInStack is true. The stacked
            // task is replaced inside the stack's own list, so the stack card itself stays the
            // same object.
            val singleer = stackederCard.tasks[index.indexInsideStackCard!!]
            stackederCard.tasks[index.indexInsideStackCard] = singleCardLoadingModel(singleer)
        } else {
            val singleer = _items[index.indexOfItems] as TaskCardModel.SingleTaskCardModel
            _items[index.indexOfItems] = singleCardLoadingModel(singleer)
        }
    }

    /**
     * Marks one task as failed, keeping errorDetails as its text and requestId on its view model.
     */
    fun updateTaskCardError(id: String, errorDetails: String, requestId: String?) {
        val index = singleCardIndex(id) ?: return
        if (index.isInStack) {
            val stackederCard = _items[index.indexOfItems] as TaskCardModel.StackedTaskCardModel
            val singleer = stackederCard.tasks[index.indexInsideStackCard!!]
            stackederCard.tasks[index.indexInsideStackCard] =
                singleCardErrorModel(singleer, errorDetails, requestId)
            // The stack's summary is recomputed after the task's state changes, so this task's
            // ERROR is counted.
            checkStatusOtherCardsSameStack(index.indexOfItems)
        } else {
            val singleer = _items[index.indexOfItems] as TaskCardModel.SingleTaskCardModel
            _items[index.indexOfItems] = singleCardErrorModel(singleer, errorDetails, requestId)
        }
    }

    /**
     * Targets the first task card, standalone or stacked, whose type is BATTERY. Only one of the
     * two casts below can succeed, and the other assignment writes the card back unchanged.
     */
    fun updatePickupBatteryFinished() {
        val index =
            _items.indexOfFirst { it is TaskCardModel && it.taskType == TaskType.BATTERY }
        if (index >= 0) {
            _items[index] = (items[index] as? TaskCardModel.SingleTaskCardModel)?.let {
                singleCardFinishedModel(it)
            } ?: _items[index]
            // The stack's text and button become finished, but the states of its tasks are left as
            // they are.
            _items[index] = (items[index] as? TaskCardModel.StackedTaskCardModel)?.let {
                stackCardFinishedModel(it)
            } ?: _items[index]
        }
    }

    fun updateTaskCardFinished(id: String, message: String? = null) {
        // runBlocking holds the calling thread until the block completes. return@runBlocking
        // leaves the block early when the id is not found.
        runBlocking {
            val index = singleCardIndex(id) ?: return@runBlocking
            if (index.isInStack) {
                val stackederCard = _items[index.indexOfItems] as TaskCardModel.StackedTaskCardModel
                val singleer = stackederCard.tasks[index.indexInsideStackCard!!]
                // message is applied only to a standalone card; a task inside a stack gets the
                // default finished text.
                stackederCard.tasks[index.indexInsideStackCard] = singleCardFinishedModel(singleer)
                checkStatusOtherCardsSameStack(index.indexOfItems)
            } else {
                val singleer = _items[index.indexOfItems] as TaskCardModel.SingleTaskCardModel
                _items[index.indexOfItems] = singleCardFinishedModel(singleer, message)
            }
        }
    }

    /**
     * Works only on standalone swap cards; a task found inside a stack is left alone.
     */
    fun updateSwapTaskStatus(
        taskId: String,
        numRemainingRetry: Int,
        loadingMessage: String,
        errorMessage: String?
    ) {
        runBlocking {
            val index = singleCardIndex(taskId) ?: return@runBlocking
            if (!index.isInStack) {
                val singleer = _items[index.indexOfItems] as TaskCardModel.SingleTaskCardModel
                // A retry count of zero or more keeps the card loading and stores that count, e.g.
                // 0 still shows loadingMessage. A negative count such as -1 switches to error,
                // using errorMessage or the battery_swap_failed string.
                _items[index.indexOfItems] = if (numRemainingRetry >= 0) {
                    singleSwapCardLoadingModel(singleer, numRemainingRetry, loadingMessage)
                } else {
                    singleSwapCardErrorModel(
                        singleer,
                        errorMessage
                            ?: context.getString(com.dortaro.suppply.ui.R.string.battery_swap_failed)
                    )
                }
            }
        }
    }

    /**
     * Removes the whole stack of that type, with all its tasks, if one exists.
     */
    fun dismissStackedCard(taskType: TaskType) {
        val cardIndex =
            _items.indexOfFirst { it is TaskCardModel.StackedTaskCardModel && it.taskType == taskType }
        if (cardIndex >= 0) {
            _items.removeAt(cardIndex)
        }
    }

    /**
     * Standalone cards are removed outright. A stacked task is removed from its stack's list, and
     * the stack is removed only once that list is empty.
     */
    fun dismissSingleCard(id: String) {
        val index = singleCardIndex(id) ?: return
        if (index.isInStack) {
            val stackederCard = items[index.indexOfItems] as TaskCardModel.StackedTaskCardModel
            val singleer = stackederCard.tasks
            singleer.removeAt(index.indexInsideStackCard!!)
            if (singleer.isEmpty()) {
                _items.removeAt(index.indexOfItems)
            }
        } else {
            _items.removeAt(index.indexOfItems)
        }
    }

    /**
     * Matches on taskId or bikeId. A null taskId matches only a task whose taskId or bikeId is
     * null.
     */
    fun findSingleTaskCard(taskId: String?): TaskCardModel.SingleTaskCardModel? {
        for (item in items) {
            if (item is TaskCardModel.SingleTaskCardModel &&
                (item.taskId == taskId || item.bikeId == taskId)
            ) {
                return item
            }
            if (item is TaskCardModel.StackedTaskCardModel) {
                for (singleer in item.tasks) {
                    if (singleer.taskId == taskId || singleer.bikeId == taskId) {
                        return singleer
                    }
                }
            }
            // The scan goes in list order, so reaching a drop-off or battery card before any match
            // throws NotImplementedError.
            if (item is DropoffCardModel) {
                throw NotImplementedError()
            }
            if (item is BatteryCardModel) {
                throw NotImplementedError()
            }
        }
        return null
    }

    /**
     * Returns the first stack of the given type, or null if there is none.
     */
    fun findStackTaskCard(taskType: TaskType): TaskCardModel.StackedTaskCardModel? {
        return items.firstOrNull {
            (it is TaskCardModel.StackedTaskCardModel && it.taskType == taskType)
        } as? TaskCardModel.StackedTaskCardModel
    }

    /**
     * Flips between collapsed and expanded; displayList lists a stack's tasks only when isStacked
     * is false.
     */
    fun expandOrCollapseStackCard(taskType: TaskType) {
        stackCardIndex(taskType)?.let {
            val model = items[it] as TaskCardModel.StackedTaskCardModel
            _items[it] = model.copy(
                isStacked = !model.isStacked
            )
        }
    }

    /**
     * True when any card, or any task or battery inside a card, carries the code. Single cards are
     * compared by code, battery entries by scanCode.
     */
    fun codeExist(code: String): Boolean {
        return items.any { item ->
            when (item) {
                is TaskCardModel.SingleTaskCardModel -> code == item.code
                is TaskCardModel.StackedTaskCardModel -> item.tasks.any { it.code == code }
                is DropoffCardModel -> item.tasks.any { it.code == code }
                is BatteryCardModel -> item.batteries.any { code == it.scanCode }
            }
        }
    }

    /**
     * Every task type except these three may be merged into a stack by addTask.
     */
    private fun shouldStackCard(taskType: TaskType) =
        taskType != TaskType.BATTERY_SWAP_TASK && taskType != TaskType.UNKNOWN && taskType != TaskType.BATTERY_AUDIT


    /**
     * Finds the first stack of the type; indexOfFirst gives -1 when none exists, and takeIf turns
     * that into null.
     */
    private fun stackCardIndex(taskType: TaskType): Int? {
        return _items.indexOfFirst {
            it is TaskCardModel.StackedTaskCardModel && it.taskType == taskType
        }.takeIf { it >= 0 }
    }

    /**
     * Drop-off cards get id = destinationId in createDropoffCard, so a destination id finds its
     * card here.
     */
    private fun dropoffCardIndex(id: String): Int? {
        return _items.indexOfFirst { it is DropoffCardModel && it.id == id }.takeIf { it >= 0 }
    }

    /**
     * Only the first battery card is ever found, and every battery update works on that one.
     */
    private fun batteryCardIndex(): Int? {
        return _items.indexOfFirst { it is BatteryCardModel }.takeIf { it >= 0 }
    }

    /**
     * Finds where a task lives: a standalone card, or a stack plus the position within it. A task
     * matches on either id or bikeId.
     */
    private fun singleCardIndex(id: String): SingleCardIndex? {
        // Items are tested in list order, so a battery card met before the match throws
        // NotImplementedError from the branch below.
        val itemIndex = _items.indexOfFirst {
            when (it) {
                is TaskCardModel.SingleTaskCardModel -> {
                    it.id == id || it.bikeId == id
                }
                is TaskCardModel.StackedTaskCardModel -> {
                    it.tasks.any { singleer -> singleer.id == id || singleer.bikeId == id }
                }
                is DropoffCardModel -> {
                    // A drop-off card matches its destinationId here, but the second step turns
                    // that match into null.
                    it.destinationId == id
                }
                is BatteryCardModel -> {
                    throw NotImplementedError()
                }
            }
        }
        if (itemIndex < 0) return null

        // The item matched above is classified again to build the result.
        return when (val item = items[itemIndex]) {
            is TaskCardModel.SingleTaskCardModel -> {
                return SingleCardIndex(itemIndex, false, null)
            }
            is TaskCardModel.StackedTaskCardModel -> {
                // The stack matched above because one of its tasks matched, so this search finds
                // that task again with the same test.
                val index = item.tasks.indexOfFirst { id == it.id || it.bikeId == id }
                return if (index >= 0) {
                    SingleCardIndex(itemIndex, true, index)
                } else {
                    null
                }
            }
            is DropoffCardModel -> {
                // Drop-off cards are addressed through dropoffCardIndex instead, so a match here
                // gives no index.
                return null
            }
            is BatteryCardModel -> {
                throw NotImplementedError()
            }
        }
    }

    /**
     * Returns the first stack of that type, so at most one stack per type is extended.
     */
    private fun sameTypeStackedCard(taskType: TaskType) =
        _items
            .filterIsInstance<TaskCardModel.StackedTaskCardModel>()
            .firstOrNull { it.taskType == taskType }

    /**
     * Returns the drop-off card for that destination, if any.
     */
    private fun sameTypeDropoffCard(destinationId: String) =
        _items.filterIsInstance<DropoffCardModel>().firstOrNull { it.destinationId == destinationId }

    /**
     * Returns the oldest standalone card of that type, which is the one merged with a new task.
     */
    private fun anotherSameTypeSingleCard(taskType: TaskType) =
        _items
            .filterIsInstance<TaskCardModel.SingleTaskCardModel>()
            .firstOrNull { it.taskType == taskType }

    /**
     * Called after one stacked task changes state, with the index of its stack.
     */
    private fun checkStatusOtherCardsSameStack(stackIndex: Int) {
        var stackederCard = items[stackIndex] as TaskCardModel.StackedTaskCardModel
        val tasks = stackederCard.tasks
        val hasLoading: Boolean = tasks.any { it.state == TaskCardState.LOADING }
        // While any task is still loading, the stack keeps its processing text.
        if (hasLoading) return
        // An empty task list also counts as all finished, because all returns true on no elements.
        val isFinished: Boolean = tasks.all { it.state == TaskCardState.FINISHED }
        if (isFinished) {
            stackederCard = stackCardFinishedModel(stackederCard)
        } else if (tasks.all { it.state == TaskCardState.ERROR }) {
            val errorMessage = context.getString(com.dortaro.suppply.ui.R.string.all_tasks_failed)
            stackederCard = stackCardErrorModel(stackederCard, errorMessage)
        } else if (!tasks.any { it.state == TaskCardState.INITIAL }) {
            val numSuccess = stackederCard.tasks.count {
                it.state == TaskCardState.FINISHED
            }
            val totalTasks = stackederCard.tasks.size
            val errorMessage =
                context.getString(
                    com.dortaro.suppply.ui.R.string.successfully_pickup_partial,
                    numSuccess,
                    totalTasks
                )
            stackederCard = stackCardErrorModel(stackederCard, errorMessage)
        }
        // When some tasks are still INITIAL and none are loading, the stack is written back
        // unchanged.
        _items[stackIndex] = stackederCard
    }

    /**
     * The card takes destinationId as its id, starts collapsed and holds a mutable list so that
     * later tasks can be appended.
     */
    private fun createDropoffCard(task: DropoffCardModel.Task): DropoffCardModel {
        return DropoffCardModel(
            id = task.destinationId,
            isStacked = true,
            destinationId = task.destinationId,
            destinationType = task.destinationType,
            tasks = arrayListOf(task),
            state = TaskCardState.INITIAL,
        )
    }

    /**
     * Type, id and image come from the first task, so taskCards must not be empty; first() throws
     * on an empty list. The stack id is the task type's type string.
     */
    private fun createStackCard(taskCards: List<TaskCardModel.SingleTaskCardModel>): TaskCardModel {
        val firstTask = taskCards.first()
        return TaskCardModel.StackedTaskCardModel(
            id = firstTask.taskType.type,
            taskType = firstTask.taskType,
            isStacked = true,
            viewModel = TaskCardViewModel(
                title = when (firstTask.taskType) {
                    // Battery stacks are counted with n_items, and every other type except audit
                    // with n_vehicles. Both counts are taskCards.size.
                    TaskType.BATTERY -> getTaskTypeString(
                        context,
                        TaskType.BATTERY
                    ) + " • " + context.getString(
                        com.dortaro.suppply.ui.R.string.n_items,
                        taskCards.size
                    )

                    // Audit stacks reuse the newest task's own title and detail and get no start
                    // button.
                    TaskType.BATTERY_AUDIT -> taskCards.last().viewModel.title
                    else -> getTaskTypeString(
                        context,
                        firstTask.taskType
                    ) + " • " + context.getString(
                        com.dortaro.suppply.ui.R.string.n_vehicles,
                        taskCards.size
                    )
                },
                detail = when (firstTask.taskType) {
                    TaskType.BATTERY_AUDIT -> taskCards.last().viewModel.detail
                    else -> context.getString(com.dortaro.suppply.ui.R.string.do_you_want_to_proceed)
                },
                button = when (firstTask.taskType) {
                    TaskType.BATTERY_AUDIT -> null
                    else -> TaskCardButton.TextButton(
                        text = context.getString(com.dortaro.suppply.ui.R.string.start),
                        buttonAction = ButtonAction.START
                    )
                },
                image = firstTask.viewModel.image,
            ),
            tasks = taskCards.toMutableList(),
        )
    }

    /**
     * Replaces the detail with processing text and removes the button, so the stack cannot be
     * started again while it runs.
     */
    private fun stackCardLoadingModel(stackCard: TaskCardModel.StackedTaskCardModel) =
        stackCard.copy(
            viewModel = stackCard.viewModel.copy(
                detail = context.getString(com.dortaro.suppply.ui.R.string.processing),
                button = null
            )
        )

    /**
     * The refresh button carries ButtonAction.START, so retrying goes through the same start
     * action as the first attempt.
     */
    private fun stackCardErrorModel(
        stackCard: TaskCardModel.StackedTaskCardModel,
        errorMessage: String
    ) = stackCard.copy(
        viewModel = stackCard.viewModel.copy(
            detail = errorMessage,
            button = TaskCardButton.ImageButton(
                image = ImageResource.IntImage(com.dortaro.suppply.ui.R.drawable.ic_refresh_white),
                buttonAction = ButtonAction.START
            )
        )
    )

    /**
     * The count is tasks.size, which includes every task in the stack, whatever each task's state.
     * Audit stacks report recorded batteries, and other stacks report a pickup count.
     */
    private fun stackCardFinishedModel(stackCard: TaskCardModel.StackedTaskCardModel): TaskCardModel.StackedTaskCardModel =
        stackCard.copy(
            viewModel = stackCard.viewModel.copy(
                detail = if (stackCard.taskType == TaskType.BATTERY_AUDIT) {
                    context.getString(
                        com.dortaro.suppply.ui.R.string.num_battery_recorded,
                        stackCard.tasks.size
                    )
                } else {
                    context.getString(
                        com.dortaro.suppply.ui.R.string.successfully_pickup,
                        stackCard.tasks.size
                    )
                },
                button = TaskCardButton.ImageButton(
                    image = ImageResource.IntImage(com.dortaro.suppply.ui.R.drawable.ic_check),
                    buttonAction = ButtonAction.OKAY
                )
            )
        )

    /**
     * Sets LOADING and removes the button. Swap tasks show the ejecting_battery text, and all
     * others show processing.
     */
    private fun singleCardLoadingModel(singleTaskCardModel: TaskCardModel.SingleTaskCardModel): TaskCardModel.SingleTaskCardModel =
        singleTaskCardModel.copy(
            state = TaskCardState.LOADING,
            viewModel = singleTaskCardModel.viewModel.copy(
                detail = when (singleTaskCardModel.taskType) {
                    TaskType.BATTERY_SWAP_TASK -> context.getString(com.dortaro.suppply.ui.R.string.ejecting_battery)
                    else -> context.getString(com.dortaro.suppply.ui.R.string.processing)
                },
                button = null,
            )
        )

    /**
     * Stores the remaining retry count on the card together with the caller's loading text.
     */
    private fun singleSwapCardLoadingModel(
        singleTaskCardModel: TaskCardModel.SingleTaskCardModel,
        numRemainingRetry: Int,
        loadingMessage: String,
    ): TaskCardModel.SingleTaskCardModel =
        singleTaskCardModel.copy(
            state = TaskCardState.LOADING,
            viewModel = singleTaskCardModel.viewModel.copy(
                detail = loadingMessage,
                button = null,
            ),
            numSwapRetry = numRemainingRetry,
        )

    /**
     * The refresh button restarts the task with ButtonAction.START, and requestId is kept on the
     * view model next to the error text.
     */
    private fun singleCardErrorModel(
        singleTaskCardModel: TaskCardModel.SingleTaskCardModel,
        errorMessage: String,
        requestId: String?
    ): TaskCardModel.SingleTaskCardModel =
        singleTaskCardModel.copy(
            state = TaskCardState.ERROR,
            viewModel = singleTaskCardModel.viewModel.copy(
                detail = errorMessage,
                requestId = requestId,
                button = TaskCardButton.ImageButton(
                    image = ImageResource.IntImage(com.dortaro.suppply.ui.R.drawable.ic_refresh_white),
                    buttonAction = ButtonAction.START,
                )
            )
        )

    /**
     * Besides the error text and refresh button, this resets numSwapRetry to DEFAULT_SWAP_RETRY
     * for the next attempt.
     */
    private fun singleSwapCardErrorModel(
        singleTaskCardModel: TaskCardModel.SingleTaskCardModel,
        errorMessage: String,
    ): TaskCardModel.SingleTaskCardModel =
        singleTaskCardModel.copy(
            state = TaskCardState.ERROR,
            viewModel = singleTaskCardModel.viewModel.copy(
                detail = errorMessage,
                button = TaskCardButton.ImageButton(
                    image = ImageResource.IntImage(com.dortaro.suppply.ui.R.drawable.ic_refresh_white),
                    buttonAction = ButtonAction.START,
                )
            ),
            numSwapRetry = DEFAULT_SWAP_RETRY
        )

    /**
     * A non-null message replaces the default text. Battery and swap tasks default to completed,
     * and others use a string built with the task's dueTime.
     */
    private fun singleCardFinishedModel(
        singleTaskCardModel: TaskCardModel.SingleTaskCardModel,
        message: String? = null,
    ): TaskCardModel.SingleTaskCardModel =
        singleTaskCardModel.copy(
            state = TaskCardState.FINISHED,
            viewModel = singleTaskCardModel.viewModel.copy(
                detail = message
                    ?: when (singleTaskCardModel.taskType) {
                        TaskType.BATTERY, TaskType.BATTERY_SWAP_TASK -> context.getString(com.dortaro.suppply.ui.R.string.completed)
                        else -> context.getString(
                            com.dortaro.suppply.ui.R.string.complete_the_task_before_time,
                            singleTaskCardModel.dueTime
                        )
                    },
                button = TaskCardButton.ImageButton(
                    image = ImageResource.IntImage(com.dortaro.suppply.ui.R.drawable.ic_check),
                    buttonAction = ButtonAction.OKAY
                )
            )
        )

    /**
     * Location of a task card: its position in _items, and its position in the stack's tasks when
     * isInStack is true (null otherwise).
     */
    data class SingleCardIndex(
        val indexOfItems: Int,
        val isInStack: Boolean,
        val indexInsideStackCard: Int?
    )

    /**
     * Flips the drop-off card between collapsed and expanded by replacing it with a copy.
     */
    fun toggleDropoffCardStack(id: String) {
        dropoffCardIndex(id)?.let {
            val model = items[it] as DropoffCardModel
            _items[it] = model.copy(
                isStacked = !model.isStacked
            )
        }
    }

    /**
     * Marks one task of the destination's card as finished, in place. The card's own state is left
     * for updateDropoffCardFinished.
     */
    fun updateDropoffCardSuccess(destinationId: String, taskId: String) {
        dropoffCardIndex(destinationId)?.let {
            val model = items[it] as DropoffCardModel
            val singleer = model.tasks.indexOfFirst { singleer -> singleer.taskId == taskId }
            if (singleer >= 0 && singleer < model.tasks.size) {
                model.tasks[singleer] = model.tasks[singleer].copy(
                    state = TaskCardState.FINISHED
                )
            }
        }
    }

    /**
     * Marks one task as failed, in place; an unknown taskId changes nothing.
     */
    fun updateDropoffCardError(destinationId: String, taskId: String) {
        dropoffCardIndex(destinationId)?.let {
            val model = items[it] as DropoffCardModel
            val singleer = model.tasks.indexOfFirst { singleer -> singleer.taskId == taskId }
            if (singleer >= 0 && singleer < model.tasks.size) {
                model.tasks[singleer] = model.tasks[singleer].copy(
                    state = TaskCardState.ERROR
                )
            }
        }
    }

    /**
     * Summarises the card from its tasks: any failed task makes the whole card ERROR, otherwise it
     * is FINISHED.
     */
    fun updateDropoffCardFinished(destinationId: String) {
        dropoffCardIndex(destinationId)?.let {
            val model = items[it] as DropoffCardModel
            val hasError = model.tasks.any { singleer -> singleer.state == TaskCardState.ERROR }
            _items[it] = model.copy(
                state = if (hasError) TaskCardState.ERROR else TaskCardState.FINISHED,
            )
        }
    }

    /**
     * Removes the drop-off card with that id, if present.
     */
    fun dismissDropoffCard(id: String) {
        dropoffCardIndex(id)?.let {
            _items.removeAt(it)
        }
    }

    /**
     * All scanned batteries go into one battery card. The first battery creates it, and each later
     * one is appended and retitles it with the plural type name and the count.
     */
    fun addBatteryCardOneScanner(battery: BatteryCardModel.Battery) {
        batteryCardIndex()?.let {
            val model = items[it] as BatteryCardModel
            model.batteries.add(battery)
            // The count is read after the add, e.g. a second battery produces a title ending in "
            // • 2".
            _items[it] = model.copy(
                title = getTaskTypeStringPlural(
                    context,
                    TaskType.BATTERY
                ) + " • " + model.batteries.size
            )
        } ?: run {
            // Cannot find battery card, create one
            val batteryCard = createBatteryCard(battery = battery)
            // let returns Unit once a card is found, so this branch runs only when no battery card
            // exists.
            _items.add(batteryCard)
        }
    }

    /**
     * The first card's id is the first battery's id, and its title ends with that id's last three
     * characters. It starts expanded (isStacked false) with a 24 dp scan icon.
     */
    private fun createBatteryCard(battery: BatteryCardModel.Battery): BatteryCardModel =
        BatteryCardModel(
            id = battery.id,
            isStacked = false,
            icon = ImageResource.Composable {
                Image(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = com.dortaro.suppply.ui.R.drawable.ic_scan_battery),
                    contentDescription = null,
                )
            },
            title = getTaskTypeString(
                context,
                TaskType.BATTERY
            ) + " • " + battery.id.takeLast(3),
            subtitle = battery.message,
            batteries = arrayListOf(battery),
            state = TaskCardState.INITIAL,
        )

    /**
     * Sets LOADING and replaces the subtitle with processing text.
     */
    fun updateBatteryCardLoading() {
        batteryCardIndex()?.let {
            val model = items[it] as BatteryCardModel
            _items[it] =
                model.copy(
                    state = TaskCardState.LOADING,
                    subtitle = context.getString(com.dortaro.suppply.ui.R.string.processing)
                )
        }
    }

    /**
     * Picks the subtitle by direction and completeness. Example: pickup with success 3 of total 5
     * uses the partial pickup string with 3 and 5, while 5 of 5 uses the full one with 5.
     */
    fun updateBatteryCardFinish(
        isPickup: Boolean,
        success: Int,
        total: Int
    ) {
        batteryCardIndex()?.let {
            val model = items[it] as BatteryCardModel
            _items[it] =
                model.copy(
                    state = TaskCardState.FINISHED,
                    subtitle = if (isPickup) {
                        if (success == total) {
                            context.getString(
                                com.dortaro.suppply.ui.R.string.successfully_pickup_batteries,
                                success
                            )
                        } else {
                            context.getString(
                                com.dortaro.suppply.ui.R.string.successfully_pickup_batteries_partial,
                                success,
                                total
                            )
                        }
                    } else {
                        if (success == total) {
                            context.getString(
                                com.dortaro.suppply.ui.R.string.successfully_dropoff_batteries,
                                success
                            )
                        } else {
                            context.getString(
                                com.dortaro.suppply.ui.R.string.successfully_dropoff_batteries_partial,
                                success,
                                total
                            )
                        }
                    }
                )
        }
    }

    /**
     * Removes the battery card, so the next scanned battery starts a new one.
     */
    fun dismissBatteryCard() {
        batteryCardIndex()?.let {
            _items.removeAt(it)
        }
    }

    companion object {
        /**
         * Retry count that a swap card is reset to when its swap fails.
         */
        const val DEFAULT_SWAP_RETRY = 4
    }
}
