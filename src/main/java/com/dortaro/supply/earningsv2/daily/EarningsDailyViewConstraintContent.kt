/*
 * Draws the daily earnings screen inside a caller-supplied ConstraintLayout scope from an
 * EarningsDailyState snapshot, with a background, back button, title, scrolling list, optional
 * loading dialog and a modal bottom sheet. User actions go out through eventStream by way of the
 * small action objects passed as callbacks. The state drives what is shown, and the sheet opens or
 * closes from state fields on recomposition.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.LoadingDialog

internal class EarningsDailyViewConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val state: EarningsDailyState,
    private val theme: ThemeType,
    private val eventStream: EventStream<EarningsDailyEvent>
) {
    @Composable
    operator fun invoke() {
        // with(scope) brings the constrainAs modifier into reach for every child below.
        with(scope) {
            // The ConstraintLayout clears the scope before each pass, so createRefs hands out the
            // same refs on every recomposition instead of piling up new ones.
            val (background, backButton, title, list) = scope.createRefs()

            // The background is composed first, so it is drawn beneath the other children, and its
            // bounds come from the list's ref.
            Surface(
                modifier = Modifier.constrainAs(
                    background,
                    ContentBoxConstraints(list)
                ),
                color = MaterialTheme.colors.limeLightBG,
                content = {}
            )
            // BackClickAction gets the same eventStream, so back presses reach the same listener
            // as the other screen events.
            BackButton(
                modifier = Modifier.constrainAs(backButton, TopStartSpaceConstraints),
                onClick = BackClickAction(eventStream)
            )

            Text(
                text = state.title,
                modifier = Modifier.constrainAs(title, BackButtonConstraints(backButton)),
                color = MaterialTheme.colors.limePrimaryText,
                style = limeTypography.h5
            )

            val coroutineScope = rememberCoroutineScope()

            // The barrier follows whichever of the back button and title reaches lower, so a title
            // that wraps to several lines still pushes the list down instead of overlapping it.
            val barrier = scope.createBottomBarrier(backButton, title)

            // The scroll position lives in state.lazyListState, not in a local remember, and the
            // row content gets a composition-scoped coroutine scope for any work it launches.
            LazyColumn(
                modifier = Modifier.constrainAs(list, BelowHeaderConstraints(barrier)),
                state = state.lazyListState,
                content = LazyColumnContent(state, eventStream, LocalContext.current, coroutineScope)
            )

            // Composed after the list, so the dialog sits on top of it while loading.
            if (state.isLoading) {
                LoadingDialog(
                    isLightTheme = theme.isLightTheme()
                )
            }

            // The sheet state starts hidden, so the sheet only appears once a show request is
            // handed on below.
            val modalSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
            val modalCoroutineScope = rememberCoroutineScope()
            // Either request may be null, and then nothing is passed to the sheet for that
            // direction.
            state.showBottomSheet?.maybeConsume(LaunchBottomSheetAction(modalCoroutineScope, modalSheetState))
            state.dismissBottomSheet?.maybeConsume(dismissSheet(modalCoroutineScope, modalSheetState))
            // The layout's own content is empty, so only the sheet appears, and it falls back to a
            // square-cornered shape when there is no sheet view model.
            ModalBottomSheetLayout(
                sheetContent = sheetContent(state, eventStream),
                sheetState = modalSheetState,
                sheetShape = state.modalBottomSheetViewModel?.shape ?: RectangleShape,
                content = {}
            )
        }
    }
}
