/*
 * Fills the tutorial bottom sheet. It hands tutorial models, the event stream, the helper sheet
 * state and a coroutine scope to MyLimeTutorialBottomSheet.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.mylimes.model.myLimesTutorialModels
import com.dortaro.supply.mylimes.ui.MyLimeTutorialBottomSheet
import kotlinx.coroutines.CoroutineScope

internal class MyLimesTutorialSheetContent(
    private val eventStream: EventStream<MyLimesEvent>,
    private val taskHelperBottomSheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {

    @Composable
    fun invoke(columnScope: ColumnScope) {
        // The tutorial models are built again from LocalContext.current on every recomposition.
        MyLimeTutorialBottomSheet(
            myLimesTutorialModels = myLimesTutorialModels(LocalContext.current),
            eventStream = eventStream,
            bottomSheetState = taskHelperBottomSheetState,
            scope = coroutineScope,
        )
    }
}
