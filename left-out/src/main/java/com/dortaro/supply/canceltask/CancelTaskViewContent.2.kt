/*
 * Draws a full-screen cancel-task screen from a view-model state and turns taps into events on a
 * shared stream. Views stack upward from the bottom through constraint references: the second
 * button sits on the parent bottom, the guidance text may sit above it, and the first button sits
 * above whichever is topmost. The flag isVisibleActiveProjectCard decides both whether the
 * guidance appears and which reference the first button links to, so both checks must stay in
 * step.
 */
package com.dortaro.supply.canceltask

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.getLimeDarkBG

/**
 * Holds the state read on each composition and the stream that receives every click event.
 */
internal class CancelTaskViewContent(
    private val state: CancelTaskViewModelState,
    private val stream: EventStream<CancelTaskEvent>,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {

        val modifier: Modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.getLimeDarkBG())

        ConstraintLayout(modifier = modifier) {

            val cancelTaskButtonRef: ConstrainedLayoutReference =
                createRef()

            val reportButtonRef: ConstrainedLayoutReference = createRef()

            val needHelpViewRef: ConstrainedLayoutReference = createRef()

            // Read once, so the cancel button's constraints and the conditional guidance view use
            // the same value in a composition.
            val isVisibleActiveProjectCard = state.isVisibleActiveProjectCard

            Button(
                text = state.cancelButtonName,
                modifier = Modifier.constrainAs(cancelTaskButtonRef) {
                    // Links to needHelpViewRef only when the guidance view is composed and
                    // constrained below.
                    if (isVisibleActiveProjectCard) {
                        bottom.linkTo(needHelpViewRef.top, margin = 24.dp)
                    } else {
                        bottom.linkTo(reportButtonRef.top, margin = 24.dp)
                    }

                    // Width fills the space between the 24dp start and end margins.
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                },
                onClick = { stream.sendEvent(CancelTaskEvent.OnCancelTaskPressed) }
            )

            DarkDisableButton(
                text = "Нет, продолжаю выполнение задачи",
                modifier = Modifier.constrainAs(reportButtonRef) {
                    // Anchors the stack; with guidance shown, the order upward is this button, a
                    // 17dp gap, the guidance, a 24dp gap, then the cancel button.
                    bottom.linkTo(parent.bottom, margin = 44.dp)

                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 24.dp)
                    end.linkTo(parent.end, margin = 24.dp)
                },
                onClick = { stream.sendEvent(CancelTaskEvent.OnReportCancelProjectButtonPressed) }
            )

            if (isVisibleActiveProjectCard) {

                GuidanceView(
                    name = "Важно проинформировать координаторов и DAM-ов о причине отмены услуги",
                    modifier = Modifier.constrainAs(needHelpViewRef) {
                        bottom.linkTo(reportButtonRef.top, margin = 17.dp)

                        start.linkTo(parent.start, margin = 24.dp)
                        end.linkTo(parent.end, margin = 24.dp)

                        width = Dimension.fillToConstraints
                    });
            }
        }
    }
}
