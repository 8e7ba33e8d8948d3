/*
 * Renders a blocker screen from a stream of CoreFlowBlockerState and reports user actions as
 * CoreFlowBlockerEvent notifications. Each optional section (title, radio selection, free-text
 * field, action button) is drawn only when its state field is non-null, stacked in a scrolling
 * column under a close button. Clicks go out through the event stream. Typed text is instead
 * written straight into the state's editText holder, so whoever reads that holder sees it without
 * an event. A loading dialog is added on top whenever the state is loading.
 */
package com.dortaro.supply.core.coreflow.blocker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.example.mark_broken.R
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.space_15x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.CloseButton
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog
import com.dortaro.suppply.ui.widget.RadioSelection

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CoreFlowBlockerView(
    theme: ThemeType,
    stateStream: StateStream<CoreFlowBlockerState>,
    eventStream: EventStream<CoreFlowBlockerEvent>
) {
    val context = LocalContext.current
    // Collecting as Compose state makes every new emission from observe() recompose this view, and
    // .value is the snapshot used for this pass.
    val state = stateStream.observe().collectAsState().value
    val keyboard = LocalSoftwareKeyboardController.current

    // Background comes before verticalScroll so it covers the whole column, while padding comes
    // after so it scrolls together with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colors.limeLightBG)
            .verticalScroll(rememberScrollState())
            .padding(space_2x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes all leftover row width, which pushes the close button to
            // the end edge.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(
                modifier = Modifier.wrapContentSize(),
                onClick = {
                    eventStream.notify(CoreFlowBlockerEvent.OnCloseClicked)
                }
            )
        }
        state.title?.let {
            Text(
                text = it,
                modifier = Modifier,
                color = MaterialTheme.colors.limePrimaryText,
                style = limeTypography.h4
            )
        }
        // Each click is forwarded with the item id and its selected flag. This view keeps no
        // selection of its own, so what is shown as selected follows the next emitted state.
        state.displaySelection?.let { radioSelectionModel ->
            RadioSelection(
                modifier = Modifier.padding(top = space_1x),
                model = radioSelectionModel
            ) { id, selected ->
                eventStream.notify(CoreFlowBlockerEvent.OnSelectionClicked(id, selected))
            }
        }
        state.editText?.let { editText ->
            val content = context.getString(R.string.addition_details_about_what_was_done)
            // The change listener mutates editText.value directly rather than sending an event, so
            // the text lives in the state object itself.
            LimeTextField(
                modifier = Modifier
                    .defaultMinSize(minHeight = space_15x)
                    .padding(top = space_2x, bottom = space_2x),
                text = editText.value,
                hint = content,
                keyboardActions = KeyboardActions {
                    // The keyboard controller can be null, in which case the IME action does
                    // nothing.
                    keyboard?.hide()
                },
                textFieldChangedListener = {
                    editText.value = it
                }
            )
        }
        // The button is enabled only when a selection exists and has at least one selected id.
        // With selectedIds empty, or displaySelection null, enabled is false. A null button text
        // renders as an empty label.
        state.button?.let { button ->
            LimeButton(
                modifier = Modifier.padding(vertical = space_3x),
                text = button.text ?: "",
                enabled = state.displaySelection?.selectedIds?.isNotEmpty() ?: false,
                style = ButtonStyle.PRIMARY_LARGE,
                onClick = {
                    eventStream.notify(CoreFlowBlockerEvent.OnButtonClicked(button))
                }
            )
        }
    }
    // The dialog is drawn in addition to the column, not in place of it, and only its styling
    // depends on whether the theme is light.
    if (state.isLoading) {
        LoadingDialog(isLightTheme = theme.isLightTheme())
    }
}
