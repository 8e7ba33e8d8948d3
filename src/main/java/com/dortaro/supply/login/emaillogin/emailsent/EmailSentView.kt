/*
 * Renders the email-sent screen inside a themed modal bottom sheet layout. One collected state
 * value drives both the sheet's contents and the screen body in EmailSentViewContent. User actions
 * from either part go back as EmailSentEvent values on eventStream. The sheet starts hidden, and
 * ModalBottomSheetHandler is given the state together with the sheet state.
 */
package com.dortaro.supply.login.emaillogin.emailsent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun EmailSentView(
    stateStream: StateStream<EmailSentState>,
    eventStream: EventStream<EmailSentEvent>,
    theme: ThemeType
) {
    // The light or dark variant is chosen from the passed theme type.
    LimeTheme(isLightTheme(theme)) {
        val context = LocalContext.current

        // collectAsState recomposes this view on each new state, and .value reads the current
        // snapshot.
        val contentState = stateStream.observe().collectAsState().value

        // Remembered across recompositions, so the sheet's visibility is not reset when a new
        // state arrives.
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden
        )

        ModalBottomSheetHandler(contentState, sheetState)

        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(Color.Transparent), contentAlignment = Alignment.TopStart
                ) {
                    (contentState.modalBottomSheetViewModel as? GenericBottomSheetViewModel)?.run {
                        // Only a GenericBottomSheetViewModel is drawn. A null or other view model
                        // leaves just the empty Box, whose 1.dp minimum height still gives the
                        // sheet some size. The close action and the button index are forwarded as
                        // events.
                        GenericBottomSheet(
                            viewModel = this,
                            closeButtonClicked = { eventStream.notify(EmailSentEvent.ErrorBottomSheetCloseButtonClicked) },
                            buttonClick = { index ->
                                eventStream.notify(
                                    EmailSentEvent.ErrorBottomSheetButtonClicked(index)
                                )
                            }
                        )
                    }
                }
            },
            sheetState = sheetState,
            sheetShape = contentState.modalBottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG
        ) {
            // The screen body is drawn beneath the sheet and gets the same state and event stream
            // as the sheet.
            EmailSentViewContent(context, eventStream, contentState)
        }
    }
}
