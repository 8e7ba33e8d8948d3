/*
 * Draws the battery audit screen's three overlay buttons (back, manual input toggle and flash)
 * inside a caller's ConstraintLayout. Each button is pinned to a reference the caller created,
 * using a constraint object. Each tap becomes a BatteryAuditEvent on the shared event stream, so
 * the buttons only report taps and never change state themselves.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.CircleIconButton

/**
 * Takes the layout scope and references from its caller, so the buttons are placed within that
 * caller's ConstraintLayout rather than in a layout of their own.
 */
internal class BatteryAuditButtons(
    private val scope: ConstraintLayoutScope,
    private val backButton: ConstrainedLayoutReference,
    private val state: BatteryAuditState,
    private val keyboardButton: ConstrainedLayoutReference,
    private val flashButton: ConstrainedLayoutReference,
    private val eventStream: EventStream<BatteryAuditEvent>,
) {

    @Composable
    fun Content() {
        scope.apply {
            BackButton(
                modifier = Modifier.constrainAs(
                    ref = backButton,
                    constrainBlock = SpaceConstraints,
                ),
                onClick = GoBackClick(eventStream = eventStream),
            )

            // The keyboard icon follows qrCodeView: it points up while the QR view is shown and
            // down otherwise.
            CircleIconButton(
                modifier = Modifier.constrainAs(
                    ref = keyboardButton,
                    constrainBlock = KeyboardButtonConstraints,
                ),
                width = space_5x,
                iconRes = if (state.qrCodeView)
                    R.drawable.ic_keyboard_up
                else R.drawable.ic_keyboard_down,
                iconTint = Color.White,
                background = Color.Black,
                onClick = ManualInputClick(eventStream = eventStream),
            )

            // With the torch on, the colours swap to a white circle with a black icon, so the
            // button shows its toggled state.
            CircleIconButton(
                modifier = Modifier.constrainAs(
                    ref = flashButton,
                    constrainBlock = FlashButtonConstraints,
                ),
                width = space_5x,
                iconRes = R.drawable.ic_flashlight,
                iconTint = if (state.enableTorch) Color.Black else Color.White,
                background = if (state.enableTorch) Color.White else Color.Black,
                onClick = FlashClick(eventStream = eventStream),
            )
        }
    }
}
