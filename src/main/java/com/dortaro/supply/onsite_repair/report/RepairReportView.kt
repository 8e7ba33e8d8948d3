/*
 * Renders the on-site repair report screen in Compose as a one-way loop: each RepairReportState
 * emitted on the state stream recomposes the screen, and user actions go back out as
 * RepairReportEvent values on the event stream. The screen is a modal bottom sheet layout. Its
 * sheet shows a generic bottom sheet whenever the state carries one, and reports that sheet's
 * clicks as the ErrorBottomSheet events. Behind the sheet is a scrolling form with a header,
 * expandable radio selections for parts, an optional notes field and submit/back buttons, and a
 * loading dialog covers the form while the state reports loading. A preview composable builds
 * sample sections so the form can be shown without a live stream.
 */
package com.dortaro.supply.onsite_repair.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.onsite_repair.R
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.BottomButtonPair
import com.dortaro.suppply.ui.widget.ExpandableRadioSelection
import com.dortaro.suppply.ui.widget.ExpandableRadioSelectionModel
import com.dortaro.suppply.ui.widget.LimeTextField
import com.dortaro.suppply.ui.widget.LoadingDialog
import com.dortaro.suppply.ui.widget.RadioSelectionItemModel
import com.dortaro.suppply.ui.widget.RadioSelectionModel
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_20x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

/**
 * Actions leave this view only through eventStream, except for the notes field, which writes its
 * text straight back into the state object.
 */
@Composable
fun RepairReportView(
    stateStream: StateStream<RepairReportState>,
    eventStream: EventStream<RepairReportEvent>,
    theme: ThemeType
) {
    LimeTheme(
        isLightTheme(theme)
    ) {
        val context = LocalContext.current
        // collectAsState keeps this composable subscribed while it is in composition, so each new
        // state recomposes everything below; .value reads the current snapshot.
        val state = stateStream.observe().collectAsState().value

        // The sheet state starts hidden and is remembered across recompositions. This composable
        // never changes it itself; it is handed to ModalBottomSheetHandler together with the
        // latest state.
        val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
        ModalBottomSheetHandler(state, sheetState)

        // The sheet shape comes from the current sheet model and falls back to RectangleShape when
        // that model is null. The sheet background is always limeLightBG, while the page behind it
        // uses limeDarkBG.
        ModalBottomSheetLayout(
            sheetContent = {
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(
                            color = Color.Transparent
                        )
                ) {
                    // The 1.dp minimum height on the Box keeps the sheet content from measuring as
                    // zero when there is nothing to show. Only a GenericBottomSheetViewModel is
                    // rendered; any other model type, or null, leaves just the empty Box. The cast
                    // repeats the check because the value is read from a state property rather
                    // than a local.
                    if (state.modalBottomSheetViewModel is GenericBottomSheetViewModel<*>) {
                        // A close click sends ErrorBottomSheetCloseButtonClicked with no payload.
                        // A button click wraps whatever action value the sheet hands back in
                        // ErrorBottomSheetButtonClicked.
                        GenericBottomSheet(
                            viewModel = state.modalBottomSheetViewModel as GenericBottomSheetViewModel<*>,
                            closeButtonClicked = {
                                eventStream.notify(
                                    event = RepairReportEvent.ErrorBottomSheetCloseButtonClicked,
                                )
                            },
                            buttonClick = {
                                eventStream.notify(
                                    event = RepairReportEvent.ErrorBottomSheetButtonClicked(
                                        action = it,
                                    )
                                )
                            }
                        )
                    }
                }
            },
            sheetShape = state.modalBottomSheetViewModel?.shape ?: RectangleShape,
            sheetState = sheetState,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState())
                        .background(
                            color = MaterialTheme.colors.limeDarkBG
                        )
                ) {
                    // The title and back button share one ConstraintLayout, so the title can be
                    // centred across the full width while staying level with the back button.
                    ConstraintLayout(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        val (title, back) = createRefs()
                        Text(
                            modifier = Modifier.constrainAs(title) {
                                // The title has no top link of its own, so its vertical position
                                // follows the back button's space_7_5x offset from the top.
                                centerVerticallyTo(back)
                                // Linking both start and end to the parent centres the title on
                                // the whole row, regardless of the back button's width.
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                height = Dimension.wrapContent
                            },
                            text = context.getString(R.string.service_report),
                            color = MaterialTheme.colors.limePrimaryText,
                            maxLines = 1,
                            style = MaterialTheme.typography.h6
                        )
                        BackButton(
                            modifier = Modifier.constrainAs(back) {
                                start.linkTo(parent.start, space_3x)
                                top.linkTo(parent.top, space_7_5x)
                            },
                            onClick = {
                                eventStream.notify(RepairReportEvent.BackClicked)
                            },
                        )
                    }

                    Text(
                        modifier = Modifier.padding(start = space_2x, top = space_3x, end = space_2x),
                        text = context.getString(R.string.select_parts),
                        color = MaterialTheme.colors.limePrimaryText,
                        maxLines = 1,
                        style = limeTypography.h5
                    )

                    // A null formModel renders no selection rows. Sections are flattened: every
                    // model of every section becomes one ExpandableRadioSelection, in order, and
                    // section titles are not drawn here. Each selection callback value is
                    // forwarded unchanged as ItemSelected.
                    state.formModel?.sections?.forEach { section ->
                        section.models.forEach { model ->
                            ExpandableRadioSelection(
                                model = model,
                                modifier = Modifier.padding(start = space_2x, top = space_1x, end = space_2x)
                            ) {
                                eventStream.notify(RepairReportEvent.ItemSelected(it))
                            }
                        }
                    }

                    // alignByBaseline on both texts puts the h6 notes label and the smaller
                    // caption text on one shared baseline. That per-child alignment takes
                    // precedence over the Row's Top alignment.
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(start = space_2x, top = space_3x, end = space_1x)
                                .alignByBaseline(),
                            text = context.getString(R.string.notes),
                            color = MaterialTheme.colors.limePrimaryText,
                            style = MaterialTheme.typography.h6
                        )

                        Text(
                            modifier = Modifier
                                .alignByBaseline(),
                            text = context.getString(R.string.optional),
                            color = MaterialTheme.colors.limePrimaryText,
                            style = MaterialTheme.typography.caption
                        )
                    }

                    // The keyboard controller is captured here so that any IME action on the notes
                    // field hides the soft keyboard; it can be null, hence the safe call.
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // The notes text is bound directly to state.editText, and edits are written
                    // straight into it. No event is sent, so the notes reach the rest of the code
                    // only through the shared state object.
                    LimeTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .sizeIn(minHeight = space_20x)
                            .padding(horizontal = space_2x, vertical = space_1x),
                        text = state.editText.value,
                        hint = context.getString(R.string.additional_details),
                        keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() }),
                        textFieldChangedListener = {
                            state.editText.value = it
                        }
                    )

                    // This weighted spacer keeps at least space_2_5x of padding between the form
                    // and the button pair.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                top = space_2_5x
                            )
                    )
                    // Submit is enabled only while state.enableSubmit is true. The secondary
                    // button is always enabled and sends the same BackClicked as the header back
                    // button, so both exits share one event.
                    BottomButtonPair(
                        modifier = Modifier,
                        mainText = stringResource(id = R.string.submit),
                        enableMain = state.enableSubmit,
                        mainButtonClicked = { eventStream.notify(RepairReportEvent.SubmitClicked) },
                        secondaryText = stringResource(id = R.string.back),
                        enableSecondary = true,
                        secondaryButtonClicked = { eventStream.notify(RepairReportEvent.BackClicked) }
                    )


                }

                if (state.isLoading) {
                    // The dialog is drawn after the Column in the same content lambda, so it sits
                    // over the form whenever isLoading is true and goes away with the next state
                    // in which it is false. It uses the same theme flag as the screen.
                    LoadingDialog(
                        isLightTheme = isLightTheme(theme),
                    )
                }
            }
        )
    }
}

/**
 * Preview-only data. isStacked uses remember, so these models must be built inside a composable.
 */
@Preview("test")
@Composable
fun RepairReportViewPreview() {

    // Each sample RadioSelectionModel has two options and an empty mutable list as its third
    // argument; model3 differs from the others only in its option labels.
    val model1 = RadioSelectionModel(
        "1",
        listOf(
            RadioSelectionItemModel("1", "service"),
            RadioSelectionItemModel("2", "cannot")
        ),
        mutableListOf()
    )

    val model2 = RadioSelectionModel(
        "1",
        listOf(
            RadioSelectionItemModel("1", "service"),
            RadioSelectionItemModel("2", "cannot")
        ),
        mutableListOf()
    )

    val model3 = RadioSelectionModel(
        "1",
        listOf(
            RadioSelectionItemModel("1", "Serviced"),
            RadioSelectionItemModel("2", "Cannot service")
        ),
        mutableListOf()
    )

    val model4 = RadioSelectionModel(
        "1",
        listOf(
            RadioSelectionItemModel("1", "service"),
            RadioSelectionItemModel("2", "cannot")
        ),
        mutableListOf()
    )

    // Two sections of two items each give four rows. Every item has id "1", and isStacked starts
    // as true for all of them.
    val sections = listOf(
        FormModel.Section(
            title = "Section 1",
            models = listOf(
                ExpandableRadioSelectionModel(
                    id = "1",
                    title = "brake cable",
                    radioSelectionModel = model1,
                    isStacked = remember { mutableStateOf(true) }
                ),
                ExpandableRadioSelectionModel(
                    id = "1",
                    title = "brake cable",
                    radioSelectionModel = model2,
                    isStacked = remember { mutableStateOf(true) }
                )
            )
        ),
        FormModel.Section(
            title = "Section 2",
            models = listOf(
                ExpandableRadioSelectionModel(
                    id = "1",
                    title = "rear tyre",
                    radioSelectionModel = model3,
                    isStacked = remember { mutableStateOf(true) }
                ),
                ExpandableRadioSelectionModel(
                    id = "1",
                    title = "brake cable",
                    radioSelectionModel = model4,
                    isStacked = remember { mutableStateOf(true) }
                )
            )
        )
    )

    val formModel = FormModel(sections)

    // Only isLoading and formModel are set, so every other RepairReportState field keeps its
    // default. The stream is seeded with this single state.
    val stateStream = StateStream(
        RepairReportState(
            isLoading = false,
            formModel = formModel
        )
    )

    // The preview renders in the light theme, and clicks go to a fresh EventStream.
    RepairReportView(
        stateStream = stateStream,
        eventStream = EventStream(),
        theme = ThemeType.LIGHT
    )
}
