/*
 * Draws the task-action bottom sheet from MyLimesState and reports its close and item clicks as
 * MyLimesEvent notifications on the event stream. This class only reads the state and does not
 * change it.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.listbottomsheet.ListBottomSheetLayout
import com.dortaro.suppply.ui.space_1x

internal class MyLimesTaskActionSheetContent(
    private val state: MyLimesState,
    private val eventStream: EventStream<MyLimesEvent>
) {

    @Composable
    fun invoke(columnScope: ColumnScope) {
        // The 1.dp minimum height keeps the Box from collapsing to zero height when nothing is
        // drawn inside it.
        Box(
            Modifier
                .defaultMinSize(minHeight = 1.dp)
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // When taskActionsBottomSheetViewModel is null, only the empty Box is shown. A clicked
            // item is passed unchanged into TaskActionBottomSheetItemClicked.
            state.taskActionsBottomSheetViewModel?.let {
                ListBottomSheetLayout(
                    viewModel = it,
                    closeButtonClicked = {
                        eventStream.notify(MyLimesEvent.TaskActionBottomSheetCloseButtonClicked)
                    },
                    onItemClicked = {
                        eventStream.notify(MyLimesEvent.TaskActionBottomSheetItemClicked(it))
                    },
                )
            }
        }
    }
}
