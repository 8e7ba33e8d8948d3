/*
 * Renders the screen for reporting a broken item, with issue options, an optional image of the
 * item, one photo slot, a details field and a submit button. Every value shown comes from
 * MarkBrokenViewModelState collected from the state stream, and each user action goes out as a
 * MarkBrokenEvent on the event stream. The only state the view writes itself is the typed text,
 * stored in the model before its event is sent. A modal bottom sheet wraps the whole screen, and
 * its content, shape and visibility come from the same model state.
 */
package com.dortaro.supply.markbroken

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.components.addimage.AddPhotoView
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.components.multiselectionpills.MultiSelectionSolidPills
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog
import com.example.mark_broken.R

/**
 * Composable entry point whose theme argument picks the light or dark LimeTheme and also the
 * loading dialog's style, so both always match.
 */
@Composable
fun MarkBrokenView(eventStream: EventStream<MarkBrokenEvent>, stateStream: StateStream<MarkBrokenViewModelState>, theme: ThemeType) {
    LimeTheme(isLightTheme(theme)) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val context = LocalContext.current
        // Each new state emitted by the stream triggers recomposition, and every read of
        // modelState below sees the latest value.
        val modelState: MarkBrokenViewModelState by stateStream.observe().collectAsState()
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        // The hard cast is a precondition: the state type must implement
        // ModalBottomSheetViewModelState or this line throws a ClassCastException. The handler
        // receives the same sheetState that is passed to the layout below.
        ModalBottomSheetHandler(modelState as ModalBottomSheetViewModelState, sheetState)
        ModalBottomSheetLayout(
            sheetContent = {
                Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp).background(Color.Transparent)) {
                    // The safe cast gives null for any other sheet view model type, so in that
                    // case the sheet shows nothing but the empty Box.
                    val buttonSheetModelState: GenericBottomSheetViewModel<*>? = modelState.modalBottomSheetViewModel as? GenericBottomSheetViewModel<*>
                    buttonSheetModelState?.let {
                        GenericBottomSheet(
                            buttonSheetModelState,
                            {
                                // The first callback handles the sheet's close button and sends an
                                // event with no payload.
                                eventStream.notify(MarkBrokenEvent.ErrorBottomSheetCloseButtonClicked)
                            },
                            {
                                // The second callback forwards the argument it receives from
                                // GenericBottomSheet unchanged inside the event.
                                eventStream.notify(MarkBrokenEvent.ErrorBottomSheetButtonClicked(it))
                            }
                        )
                    }
                }
            },
            sheetState = sheetState,
            sheetShape = modelState.modalBottomSheetViewModel?.shape ?: RectangleShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG
        ) {
            // The scroll position is remembered across recompositions, so new states do not reset
            // it.
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .background(MaterialTheme.colors.limeDarkBG)
            ) {
                // The title is centred across the full width and vertically aligned to the back
                // button. The back button is pinned to the start with a space_7_5x top margin, so
                // the row's height and position follow the button.
                ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                    val (title, backButton) = createRefs()
                    Text(
                        text = modelState.title,
                        color = MaterialTheme.colors.limePrimaryText,
                        maxLines = 1,
                        modifier = Modifier.constrainAs(title) {
                            // The title's vertical position depends only on the back button, so
                            // moving the button moves the title with it.
                            centerVerticallyTo(backButton)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            height = Dimension.wrapContent
                        },
                        style = MaterialTheme.typography.h5
                    )
                    BackButton(
                        modifier = Modifier
                            .constrainAs(backButton) {
                                start.linkTo(parent.start, margin = space_3x)
                                top.linkTo(parent.top, margin = space_7_5x)
                            }
                    ) {
                        // Back navigation is only reported as an event; this view never leaves the
                        // screen itself.
                        eventStream.notify(MarkBrokenEvent.GoBackClicked)
                    }
                }
                Text(
                    text = context.getString(R.string.please_choose_issue),
                    color = MaterialTheme.colors.limeSecondaryText,
                    modifier = Modifier.padding(start = space_3x, top = space_2x, end = space_3x),
                    style = MaterialTheme.typography.caption
                )
                // The pills are built from modelState.options. OptionChanged carries no payload,
                // so whoever handles it must read the current selection from those option models.
                MultiSelectionSolidPills(
                    modifier = Modifier.padding(start = space_3x, top = space_1x, end = space_3x),
                    models = modelState.options
                ) {
                    // The event is sent on every selection change, not only when a selection
                    // becomes valid.
                    eventStream.notify(MarkBrokenEvent.OptionChanged)
                }

                /***
                 * Show broken item image
                 */
                modelState.imageUrl.takeIf { it.isNotEmpty() }?.let {
                    // Shown only when imageUrl is not empty. With a fixed 300 by 200 dp box and
                    // ContentScale.Fit, the whole image is scaled to fit without cropping, and the
                    // top padding is applied after the size, inside the 200 dp.
                    AsyncImage(
                        model = it,
                        contentDescription = null,
                        modifier = Modifier
                            .width(300.dp)
                            .height(200.dp)
                            .padding(top = space_1x),
                        contentScale = ContentScale.Fit,
                    )
                }

                // With maximum = 1, the photo view is limited to a single photo from
                // modelState.photos. Taps are reported as AddPhotoClicked, and the view adds no
                // photo itself.
                AddPhotoView(
                    modifier = Modifier
                        .padding(start = space_3x, top = space_3x, end = space_3x)
                        .fillMaxWidth(),
                    photos = modelState.photos,
                    addPhotoText = context.getString(com.dortaro.suppply.ui.R.string.please_choose_issue),
                    maximum = 1,
                ) {
                    eventStream.notify(MarkBrokenEvent.AddPhotoClicked)
                }

                // The new text is written into inputText before TextChanged is sent, so any
                // handler that reads modelState.inputText during that event already sees the new
                // value.
                LimeTextField(
                    modifier = Modifier
                        .defaultMinSize(minHeight = space_10x)
                        .padding(start = space_3x, top = space_2x, end = space_3x, bottom = space_5x),
                    text = modelState.inputText.value,
                    hint = context.getString(R.string.more_details_broken_vehicle),
                    keyboardActions = KeyboardActions {
                        // Hides the software keyboard on the keyboard action. The safe call skips
                        // this when no controller is available.
                        keyboardController?.hide()
                    },
                    textFieldChangedListener = {
                        modelState.inputText.value = it
                        eventStream.notify(MarkBrokenEvent.TextChanged)
                    }
                )

                Spacer(modifier = Modifier.weight(1f))

                // The Card's elevation of space_1x raises the submit area above the content
                // scrolling behind it.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    elevation = space_1x
                ) {
                    Box(
                        modifier = Modifier.padding(start = space_2x, top = space_2x, end = space_2x, bottom = space_4x),
                    ) {
                        // Whether the button is enabled comes only from modelState.buttonEnable,
                        // so validation lives outside this view. A click sends SubmitClicked with
                        // no form data.
                        LimeButton(
                            text = context.getString(R.string.submit),
                            style = ButtonStyle.PRIMARY_LARGE,
                            enabled = modelState.buttonEnable,
                            onClick = {
                                eventStream.notify(MarkBrokenEvent.SubmitClicked)
                            }
                        )
                    }
                }

                // The loading dialog is drawn last and stays up for as long as the state reports
                // isLoading. It uses the same light or dark choice as the screen theme.
                if (modelState.isLoading) {
                    LoadingDialog(
                        isLightTheme = isLightTheme(theme)
                    )
                }
            }
        }
    }
}
