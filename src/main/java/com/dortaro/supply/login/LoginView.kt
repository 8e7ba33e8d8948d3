/*
 * Renders the login screen inside LimeTheme as a full-size ConstraintLayout whose content is built
 * from the current LoginState, with a modal bottom sheet drawn above it. State comes in through
 * the StateStream and is collected as Compose state, so each new LoginState recomposes the screen.
 * User actions go back out through the EventStream, which is handed to both the layout content and
 * the sheet content. Show and dismiss requests carried in the state are passed to maybeConsume,
 * whose block launches the sheet's animation in a remembered coroutine scope.
 */
package com.dortaro.supply.login

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LoginView(
    eventStream: EventStream<LoginEvent>,
    stateStream: StateStream<LoginState>,
    theme: ThemeType
) {
    LimeTheme(theme.isLightTheme()) {
        val context = LocalContext.current
        // Reading value from collectAsState subscribes this composable, so it recomposes each time
        // the stream emits a new LoginState.
        val loginState = stateStream.observe().collectAsState().value

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // LoginViewConstraintLayoutContent returns a function over the layout scope, which is
            // invoked at once with this ConstraintLayout's scope.
            LoginViewConstraintLayoutContent(theme, context, loginState, eventStream)(this)
        }

        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
        // show and hide are suspending animations, so they need a coroutine scope tied to this
        // composition rather than running directly during composition.
        val coroutineScope = rememberCoroutineScope()

        // A null request does nothing; otherwise the sheet is shown only if maybeConsume runs its
        // block.
        loginState.showBottomSheet?.maybeConsume {
            coroutineScope.launch { bottomSheetState.show() }
        }
        loginState.dismissBottomSheet?.maybeConsume {
            coroutineScope.launch { bottomSheetState.hide() }
        }

        ModalBottomSheetLayout(
            sheetContent = { LoginViewSheetContent(loginState, eventStream) },
            // draw the sheet above the constraint layout
            modifier = Modifier.zIndex(1f),
            sheetState = bottomSheetState,
            sheetShape = loginState.modalBottomSheetViewModel?.shape
                ?: RoundedCornerShape(
                    topStart = space_2_5x, topEnd = space_2_5x, bottomStart = space_0x, bottomEnd = space_0x
                ),
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
            content = `ComposableSingletons$LoginViewKt`.`lambda-1`,
        )
    }
}
