package com.dortaro.supply.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet

/**
 * The login sheet: the sign-up copy from the state's view model, whose button carries the sign-up
 * deeplink. The 1.dp minimum height keeps the sheet measurable while no view model is set.
 */
@Composable
internal fun LoginViewSheetContent(state: LoginState, eventStream: EventStream<LoginEvent>) {
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 1.dp)
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        state.modalBottomSheetViewModel?.let { model ->
            GenericBottomSheet(
                viewModel = model,
                closeButtonClicked = { eventStream.notify(LoginEvent.GenericBottomSheetCloseButtonClicked) },
                buttonClick = { action -> eventStream.notify(LoginEvent.GenericBottomSheetButtonClicked(action.orEmpty())) },
            )
        }
    }
}
