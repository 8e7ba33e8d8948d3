/*
 * Renders a scrollable, keyed list of mixed card models, choosing a card composable by each item's
 * runtime type. Each card sits in a Box that animates its position when the list changes. User
 * taps flow back out through the callbacks, each tagged with the model that produced them. Scroll
 * position lives in the caller-owned LazyListState, so the caller can keep it and drive it from
 * outside.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.components.taskcard.BatteryCard
import com.dortaro.suppply.ui.components.taskcard.ButtonAction
import com.dortaro.suppply.ui.components.taskcard.DropoffCard
import com.dortaro.suppply.ui.components.taskcard.StackedTaskCards
import com.dortaro.suppply.ui.components.taskcard.TaskCard

/**
 * Each card kind gets a button callback and a click callback, except battery cards, which have
 * only a button callback that takes the model and the action as separate arguments.
 */
@Composable
fun TaskCardsView(
    list: List<OneScannerModel>,
    scrollState: LazyListState,
    singleCardButtonClicked: (Pair<TaskCardModel, ButtonAction>) -> Unit,
    singleCardClicked: (TaskCardModel) -> Unit,
    stackCardButtonClicked: (Pair<TaskCardModel, ButtonAction>) -> Unit,
    stackCardClicked: (TaskCardModel) -> Unit,
    dropoffCardButtonClicked: (Pair<DropoffCardModel, ButtonAction>) -> Unit,
    dropoffCardClicked: (DropoffCardModel) -> Unit,
    batteryCardButtonClicked: (BatteryCardModel, BatteryCardModel.Action) -> Unit,
) =
    LazyColumn(
        modifier = Modifier
            .padding(bottom = space_2x)
            .fillMaxSize(),
        state = scrollState
    ) {
        // Ids must be unique within the list, since Compose rejects duplicate keys. Keying by id
        // ties item state and placement animation to the model rather than to its index. An item
        // that matches none of the branches below emits nothing.
        items(list, key = { it.id }) { item ->
            when (item) {
                is TaskCardModel.StackedTaskCardModel -> {
                    // animateItemPlacement sits on the outermost element of the item, so
                    // reordering moves the whole card.
                    Box(
                        modifier = Modifier.animateItemPlacement(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // A stack shows as an error if at least one of its tasks is in ERROR:
                        // three tasks with only the second in ERROR yield true, and an empty task
                        // list yields false.
                        val isError = item.tasks.any {
                            it.state == TaskCardState.ERROR
                        }
                        // Button taps are paired with the stack model, so the handler gets both
                        // the stack and the action in one Pair.
                        StackedTaskCards(
                            Modifier
                                .padding(bottom = space_1x),
                            item.isStacked,
                            item.viewModel,
                            isError,
                            { action : ButtonAction -> stackCardButtonClicked(item to action) },
                            { stackCardClicked(item) }
                        )
                    }
                }

                is TaskCardModel.SingleTaskCardModel -> {
                    Box(
                        modifier = Modifier.animateItemPlacement(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Unlike the stack, the error flag here comes from the card's own state.
                        TaskCard(
                            Modifier
                                .padding(bottom = space_1x),
                            true,
                            cardViewModel = item.viewModel,
                            withError = item.state == TaskCardState.ERROR,
                            onButtonClicked = { action : ButtonAction -> singleCardButtonClicked(item to action) }
                        ) { singleCardClicked(item) }
                    }
                }

                is DropoffCardModel -> {
                    Box(
                        modifier = Modifier.animateItemPlacement(),
                        contentAlignment = Alignment.TopStart

                    ) {
                        // The whole DropoffCardModel is passed to the card, and taps are paired
                        // with it the same way.
                        DropoffCard(
                            Modifier
                                .padding(bottom = space_1x),
                            item,
                            { action : ButtonAction -> dropoffCardButtonClicked(item to action) },
                            { dropoffCardClicked(item) }
                        )
                    }
                }

                is BatteryCardModel -> {
                    Box(
                        modifier = Modifier.animateItemPlacement(),
                        contentAlignment = Alignment.TopStart

                    ) {
                        // The trailing lambda forwards the battery action together with its model.
                        BatteryCard(
                            Modifier
                                .padding(bottom = space_1x),
                            item
                        ) { action -> batteryCardButtonClicked(item, action) }
                    }
                }
            }
        }
    }
