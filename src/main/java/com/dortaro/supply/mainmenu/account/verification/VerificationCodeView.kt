/*
 * Shows the verification-code screen inside a themed modal bottom sheet, reading state from a
 * state stream and passing the event stream to its content. On each recomposition it takes the
 * latest state and hands its keyboard and sheet requests to maybeConsume. It then builds the sheet
 * body from VerificationCodeSheetContent and the screen body from VerificationCodeViewContent.
 */
package com.dortaro.supply.mainmenu.account.verification

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import kotlinx.coroutines.launch

@Composable
@Suppress("LongMethod")
fun VerificationCodeView(
    theme: ThemeType,
    stateStream: StateStream<VerificationCodeState>,
    eventStream: EventStream<VerificationCodeEvent>
) {
    LimeTheme(isLightTheme(theme)) {
        val context = LocalContext.current
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        // collectAsState recomposes this view whenever the stream emits, so every line below runs
        // again with each new state.
        val state = stateStream.observe().collectAsState().value

        // The keyboard controller can be null, and then the safe call skips hiding or showing. If
        // one state carries both requests, hide is asked for before show.
        state.hideKeyboard?.maybeConsume { softwareKeyboardController?.hide() }
        state.showKeyboard?.maybeConsume { softwareKeyboardController?.show() }
        val coroutineScope = rememberCoroutineScope()
        // The sheet starts hidden, and remembering its state keeps it across recompositions.
        val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

        // show and hide are suspend calls, so they run in a scope tied to this composition and are
        // cancelled if the view leaves composition.
        state.showBottomSheet?.maybeConsume {
            coroutineScope.launch {
                modalBottomSheetState.show()
            }
        }

        state.dismissBottomSheet?.maybeConsume {
            coroutineScope.launch {
                modalBottomSheetState.hide()
            }
        }

        // Rounded top corners and square bottom corners are used when errorBottomSheetViewModel is
        // null.
        val bottomSheetShape = state.errorBottomSheetViewModel?.shape
            ?: RoundedCornerShape(space_3x, space_3x, space_0x, space_0x)

        // VerificationCodeSheetContent returns a function that is applied to the sheet's scope
        // through this.
        ModalBottomSheetLayout(
            sheetContent = {
                VerificationCodeSheetContent(state = state, eventStream = eventStream)(this)
            },
            sheetState = modalBottomSheetState,
            sheetShape = bottomSheetShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG
        ) {
            // VerificationCodeViewContent returns a function that is called at once to draw the
            // screen behind the sheet.
            VerificationCodeViewContent(state, context, theme, eventStream, softwareKeyboardController)()
        }
    }
}
