/*
 * Places three camera controls inside the caller's ConstraintLayout: a back button at the top
 * start, a keyboard toggle at the bottom start and a flash toggle at the bottom end. The caller
 * supplies the layout references, so other constraints such as BelowFlashConstraints can link to
 * flashButton. Each button only sends its own CoreFlowEvent to eventStream. Icons and colors come
 * from state, so the buttons change look only after the state itself changes.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.core.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_6_5x
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.CircleIconButton

@Composable
fun ConstraintLayoutScope.FieldTaskControls(
    backButton: ConstrainedLayoutReference,
    state: CoreFlowState,
    keyboardButton: ConstrainedLayoutReference,
    flashButton: ConstrainedLayoutReference,
    eventStream: EventStream<CoreFlowEvent>,
) {
    BackButton(
        modifier = Modifier.constrainAs(backButton) {
            start.linkTo(parent.start, space_3x)
            top.linkTo(
                parent.top,
                margin = space_6_5x
            )
        },
        onClick = { eventStream.notify(CoreFlowEvent.GoBackClicked) }
    )
    // The icon follows state.qrCodeView: ic_keyboard_up while it is true, ic_keyboard_down
    // otherwise.
    CircleIconButton(
        modifier = Modifier.constrainAs(keyboardButton) {
            start.linkTo(parent.start, space_3x)
            bottom.linkTo(parent.bottom, space_4x)
        },
        width = space_5x,
        iconRes = if (state.qrCodeView) R.drawable.ic_keyboard_up else R.drawable.ic_keyboard_down,
        iconTint = Color.White,
        background = Color.Black,
        onClick = { eventStream.notify(CoreFlowEvent.ManualInputButtonClicked) }
    )
    // The colors swap when state.enableTorch is true, giving a white background with a black tint,
    // so the lit torch shows at a glance.
    CircleIconButton(
        modifier = Modifier.constrainAs(flashButton) {
            end.linkTo(parent.end, space_3x)
            bottom.linkTo(parent.bottom, space_4x)
        },
        width = space_5x,
        iconRes = R.drawable.ic_flashlight,
        iconTint = if (state.enableTorch) Color.Black else Color.White,
        background = if (state.enableTorch) Color.White else Color.Black,
        onClick = { eventStream.notify(CoreFlowEvent.FlashButtonClicked) }
    )
}
