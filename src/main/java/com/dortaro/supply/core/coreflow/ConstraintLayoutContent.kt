/*
 * Lays out the core flow screen inside a ConstraintLayout scope, fading between the scanner view
 * and the manual input view according to state.qrCodeView. Both views share one task-card
 * composable built from the same state. Around them it adds a deploy button once any dropoff
 * vehicle is scanned, the field task controls under LimeTheme(true), the version and requestId
 * labels placed from the flash button ref, and a loading dialog while isLoading holds. User
 * actions leave as CoreFlowEvent values on the event stream; nothing here changes state itself.
 */
package com.dortaro.supply.core.coreflow

import android.content.Context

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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * Must run inside a ConstraintLayout content block, since it creates refs and constraints from
 * that scope; it rereads state on each recomposition and keeps only the focus requester across
 * recompositions.
 */
@Composable
internal fun ConstraintLayoutScope.ConstraintLayoutContent(
    state: CoreFlowState,
    context: Context,
    eventStream: EventStream<CoreFlowEvent>,
    cameraController: CameraControllerImpl,
) {
    // createRefs gives one new ref per name: title goes to the scanner content, content and
    // dropoffButton are constrained here, the three button refs go to FieldTaskControls, and
    // version and requestId go to the labels.
    val (title, content, backButton, dropoffButton, keyboardButton, flashButton, version, requestId) = createRefs()
    // TaskCardsContent returns a composable that is invoked at once; wrapping that call in a
    // lambda lets both the scanner and the manual input views place the same cards.
    val taskCardViews: @Composable () -> Unit = {
        TaskCardsContent(
            state = state,
            eventStream = eventStream
        )()
    }
    // Shown while qrCodeView is true; the with block calls invoke() on the ScannerAnimatedContent
    // instance, which receives this scope and the title ref to constrain itself.
    AnimatedVisibility(
        visible = state.qrCodeView,
        enter = fadeIn(),
        exit = fadeOut(),
        content = {
            with(
                ScannerAnimatedContent(
                    constraintLayoutScope = this@ConstraintLayoutContent,
                    scannerScreen = title,
                    state = state,
                    taskCardViews = taskCardViews,
                    cameraController = cameraController,
                    eventStream = eventStream
                )
            ) { invoke() }
        }
    )
    // remember keeps one FocusRequester across recompositions, so the focus effect below and
    // AnimatedManualInputContent share the same requester.
    val focusRequester = remember { FocusRequester() }
    // Visible on the opposite flag to the scanner, so one of the two is shown at rest and both
    // fade at once during a switch.
    AnimatedVisibility(
        visible = !state.qrCodeView,
        modifier = Modifier.constrainAs(
            ref = content,
            constrainBlock = FocusConstraint@{
                // Places the manual input 12dp below the parent top, centred horizontally.
                top.linkTo(
                    anchor = parent.top,
                    margin = 12.dp
                )
                centerHorizontallyTo(other = parent)
            }
        ),
        enter = fadeIn(),
        exit = fadeOut(),
        content = {
            AnimatedManualInputContent(
                state = state,
                taskCardViews = taskCardViews,
                focusRequester = focusRequester,
                eventStream = eventStream
            )
        }
    )
    // Nothing else on screen: move the focus to the task input.
    if (state.taskCards.isEmpty() && !state.qrCodeView && state.bottomSheetViewModel == null) {
        // key1 = Unit runs the request once while this branch stays composed; if the condition
        // turns false and later true again, the effect leaves and re-enters, so focus is requested
        // again.
        LaunchedEffect(
            key1 = Unit,
            block = { focusRequester.requestFocus() }
        )
    }
    // With zero scanned dropoff vehicles the deploy button is not composed at all.
    if (state.scannedDropoffVehicleCount > 0) {
        // A positive capacity uses a string formatted with both numbers, e.g. count 3 and capacity
        // 10; capacity 0 or below uses the plural form picked by the count, which is also its
        // format argument.
        val text = when {
            state.hotspotCapacity > 0 ->
                context.resources.getString(
                    R.string.deploy_num_of_num_vehicles_here,
                    state.scannedDropoffVehicleCount,
                    state.hotspotCapacity
                )
            else ->
                context.resources.getQuantityString(
                    R.plurals.deploy_n_vehicle,
                    state.scannedDropoffVehicleCount,
                    state.scannedDropoffVehicleCount
                )
        }
        // Pinned 24dp from the parent's absolute right edge and 14dp above its bottom;
        // absoluteRight ignores layout direction, so it stays right in right-to-left locales. A
        // click only sends DeployButtonClicked.
        LimeButton(
            modifier = Modifier.constrainAs(
                ref = dropoffButton,
                constrainBlock = DropoffConstraint@{
                    absoluteRight.linkTo(
                        anchor = parent.absoluteRight,
                        margin = 24.dp
                    )
                    bottom.linkTo(
                        anchor = parent.bottom,
                        margin = 14.dp
                    )
                }
            ),
            text = text,
            style = ButtonStyle.PRIMARY_MEDIUM,
            onClick = { eventStream.notify(CoreFlowEvent.DeployButtonClicked) }
        )
    }
    // LimeTheme(true) overrides the surrounding theme for the controls alone; they receive the
    // three control refs to place themselves.
    LimeTheme(true) {
        FieldTaskControls(
            backButton = backButton,
            state = state,
            keyboardButton = keyboardButton,
            flashButton = flashButton,
            eventStream = eventStream
        )
    }
    // The version and the requestId sit below the flash button, at the end and start edges.
    Text(
        text = state.version,
        modifier = Modifier.constrainAs(
            ref = version,
            constrainBlock = BelowFlashConstraints(flashButton)
        ),
        color = MaterialTheme.colors.limePrimaryText,
        style = MaterialTheme.typography.disclaimer,
        textAlign = TextAlign.End
    )
    // Shares the End alignment with the version label, while its position comes from
    // FlashButtonConstraints rather than BelowFlashConstraints.
    Text(
        text = state.requestId,
        modifier = Modifier.constrainAs(
            ref = requestId,
            constrainBlock = FlashButtonConstraints(flashButton)
        ),
        color = MaterialTheme.colors.limePrimaryText,
        style = MaterialTheme.typography.disclaimer,
        textAlign = TextAlign.End
    )
    // Composed last, after every other element, and only while isLoading is true.
    if (state.isLoading) {
        LoadingDialog()
    }
}
