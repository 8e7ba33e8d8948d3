package com.dortaro.supply.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import kotlinx.coroutines.launch

/** Whether the generic sheet now shown may be dismissed (swipe, scrim); read by [GenericBottomSheetCancellable]. */
internal var modalBottomSheetCancellable: Boolean = true

/** The main content fills the container. */
internal object HomeContainerConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}

/**
 * The home screen: the content the router put in [mainViewProvider] (map, my tasks, earnings,
 * tools or menu, each drawing the bottom bar), under the generic bottom sheet that blockers and the
 * mock-location warning open. The sheet's button reports its action as a home event.
 */
@Composable
fun HomeContainerView(
    mainViewProvider: MainViewProvider,
    theme: ThemeType,
    stateStream: StateStream<HomeState>,
    eventStream: EventStream<HomeEvent>,
) {
    val state = stateStream.observe().collectAsState().value
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = GenericBottomSheetCancellable,
    )
    modalBottomSheetCancellable = state.genericBottomSheetViewModel?.isCancellable ?: true
    state.genericBottomSheetState?.maybeConsume { value ->
        coroutineScope.launch { if (value == ModalBottomSheetValue.Hidden) sheetState.hide() else sheetState.show() }
    }
    LimeTheme(theme.isLightTheme()) {
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetShape = state.genericBottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
            sheetContent = {
                Box(Modifier.defaultMinSize(minHeight = 1.dp)) {
                    state.genericBottomSheetViewModel?.let { model ->
                        GenericBottomSheet(
                            viewModel = model,
                            closeButtonClicked = { coroutineScope.launch { sheetState.hide() } },
                            buttonClick = { action ->
                                eventStream.notify(HomeEvent.GenericBottomSheetMainButtonClicked(action))
                                coroutineScope.launch { sheetState.hide() }
                            },
                        )
                    }
                }
            },
        ) {
            // The router swaps the content before it updates the state, so each new screen is
            // composed afresh here.
            key(mainViewProvider.content) {
                ConstraintLayout(Modifier.fillMaxSize()) {
                    HomeContainerLayout(this, mainViewProvider)()
                }
            }
        }
    }
}
