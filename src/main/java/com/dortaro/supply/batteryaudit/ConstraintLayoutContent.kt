/*
 * Lays out the main battery audit screen inside a ConstraintLayout scope. The qrCodeView flag
 * chooses between a camera scanner and a manual input view, which fade in and out as opposites.
 * Both views embed the same task card list. Buttons and the version and request id labels are
 * placed relative to the fill reference, and a loading dialog is added while isLoading is set.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.widget.LoadingDialog

internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val stateInlined: BatteryAuditState,
    private val eventStreamInlined: EventStream<BatteryAuditEvent>,
    private val cameraController: CameraControllerImpl,
) {

    @Composable
    fun invoke() {
        // The fourth reference is created but not used, so later references keep their ids
        val (box, fill1, fill2, unused, header, fill, textVersion, textRequestId) = scope.createRefs()
        // Built on each composition and handed to both ScannerScreen and ManualInputContent, so
        // whichever mode is visible shows the same task cards.
        val content: @Composable () -> Unit = {
            TaskCardViewsContent(stateInlined, eventStreamInlined).invoke()
        }
        AnimatedVisibility(
            visible = stateInlined.qrCodeView,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ScannerScreen(
                scope,
                box,
                stateInlined,
                content,
                cameraController,
                eventStreamInlined
            )
        }
        // Remembered so the same requester survives recomposition and is shared by the manual
        // input view and the focus effect below.
        val focusRequester = remember { FocusRequester() }
        AnimatedVisibility(
            !stateInlined.qrCodeView,
            with(scope) {
                Modifier.constrainAs(
                    fill1
                ) {
                }
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ManualInputContent(
                stateInlined,
                content,
                focusRequester,
                eventStreamInlined
            )
        }
        // The infix and evaluates both sides, and focus is requested only in manual mode with no
        // task cards. LaunchedEffect keyed on Unit runs once each time this branch enters
        // composition, so it fires again if the condition turns false and then true.
        if (stateInlined.taskCards.isEmpty() and !stateInlined.qrCodeView) {
            LaunchedEffect(
                Unit
            ) {
                focusRequester.requestFocus()
            }
        }
        LimeTheme(true) {
            BatteryAuditButtons(scope, header, stateInlined, fill2, fill, eventStreamInlined).Content()
        }
        Text(
            stateInlined.version,
            with(scope) {
                Modifier.constrainAs(
                    textVersion
                ) {
                    // The right edge lines up with fill and the top sits on fill's bottom, so the
                    // version shows right-aligned just below fill.
                    absoluteRight.linkTo(fill.absoluteRight)
                    top.linkTo(fill.bottom)
                }
            },
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.disclaimer
        )
        Text(
            stateInlined.requestId,
            with(scope) {
                // Unlike the version text, this label takes its constraints from
                // FlashButtonStartConstraints built against fill.
                Modifier.constrainAs(
                    textRequestId,
                    FlashButtonStartConstraints(fill)
                )
            },
            color = MaterialTheme.colors.limePrimaryText,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.disclaimer
        )
        // Composed last, so while loading the dialog is drawn over the rest of the layout.
        if (stateInlined.isLoading) {
            LoadingDialog(Modifier, false)
        }
    }
}
