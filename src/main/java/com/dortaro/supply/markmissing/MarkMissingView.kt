/*
 * Renders a form where the user picks one of four reasons from a radio group, optionally types
 * free-text details, and submits them. Screen state arrives through stateStream, and every user
 * action leaves as a MarkMissingEvent on eventStream, so the composable keeps no business logic of
 * its own. The chosen index and the typed text are kept locally with rememberSaveable until
 * submit. A modal bottom sheet wraps the whole screen and shows whatever
 * GenericBottomSheetViewModel the current state carries. Its close and button taps are reported
 * back as events.
 */
package com.dortaro.supply.markmissing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LimeRadioGroup

/**
 * Stateless apart from form input: it recomposes whenever stateStream emits, and only reports
 * clicks and submissions through eventStream.
 */
@Composable
fun MarkMissingView(
    stateStream: StateStream<MarkMissingState>,
    eventStream: EventStream<MarkMissingEvent>,
    theme: ThemeType
) {
    // All MaterialTheme.colors lookups below resolve against the palette picked here from the
    // theme argument, so light and dark modes share one layout.
    LimeTheme(isLightTheme = theme.isLightTheme()) {
        val context = LocalContext.current
        // collectAsState subscribes to the observed stream, and each new emission triggers
        // recomposition. Reading .value here means the whole body below uses the latest state.
        val state = stateStream.observe().collectAsState().value
        // The sheet starts hidden and is remembered across recompositions. It is handed to
        // ModalBottomSheetHandler together with the current state, and this view never opens or
        // closes it directly.
        val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
        ModalBottomSheetHandler(state, sheetState)
        // Falls back to RectangleShape when the state carries no sheet view model.
        val sheetShape = state.modalBottomSheetViewModel?.shape ?: RectangleShape
        // The screen itself is the trailing content lambda, and sheetContent is drawn over it when
        // the sheet is shown.
        ModalBottomSheetLayout(
            sheetContent = {
                // When Modal Bottom Sheet is opened, using transparent background
                // and configuring the content in the sheet
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = 1.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    (state.modalBottomSheetViewModel as? GenericBottomSheetViewModel)
                        ?.let {
                            // Only a GenericBottomSheetViewModel is rendered. Any other type, or
                            // null, leaves the box empty, and the 1.dp minimum height keeps that
                            // empty content from measuring at zero.
                            GenericBottomSheet(it,
                                {
                                    // The first lambda handles the sheet's close action, and the
                                    // second forwards the specific button view model that was
                                    // tapped.
                                    eventStream.notify(MarkMissingEvent.ErrorBottomSheetCloseButtonClicked)
                                },
                                { buttonViewModel ->
                                    eventStream.notify(
                                        MarkMissingEvent.ErrorBottomSheetButtonClicked(
                                            buttonViewModel
                                        )
                                    )
                                })
                        }
                }
            },
            sheetState = sheetState,
            sheetShape = sheetShape,
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG
        ) {
            // BoxWithConstraints exposes maxHeight, which the column below uses as its minimum
            // height.
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The column scrolls, so its maximum height is unbounded. heightIn(min = maxHeight)
            // still makes it at least one screen tall, which gives the weighted Spacer room to
            // push the submit card to the bottom when the content is short.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = maxHeight)
                    .background(MaterialTheme.colors.limeDarkBG),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // -1 means no reason chosen yet. This value alone gates the submit button, and
                // rememberSaveable keeps it across configuration changes.
                val currentIndex = rememberSaveable { mutableStateOf(-1) }
                // Same order as the radio options below
                val reasons = listOf(MarkMissingReasons.CANNOT_FIND,
                    MarkMissingReasons.INSIDE,
                    MarkMissingReasons.UNSAFE,
                    MarkMissingReasons.OTHER)
                // Starts empty and is sent unchanged on submit, so an empty string is a valid
                // description.
                val descriptionText = rememberSaveable { mutableStateOf("") }

                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // The title spans the full width and is centred vertically on the back button,
                    // so its height on screen follows the button's top margin of space_7_5x.
                    val (title, backButton) = createRefs()
                    Text(
                        text = context.getString(R.string.report_missing),
                        modifier = Modifier
                            .constrainAs(title) {
                                centerVerticallyTo(backButton)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                height = Dimension.wrapContent
                            },
                        color = MaterialTheme.colors.limePrimaryText,
                        maxLines = 1,
                        style = MaterialTheme.typography.h5
                    )
                    // Anchored to the top-start corner of the layout. Its click only emits
                    // BackClicked and leaves navigation to whoever listens.
                    BackButton(
                        modifier = Modifier.constrainAs(backButton) {
                            start.linkTo(parent.start, margin = space_3x)
                            top.linkTo(parent.top, margin = space_7_5x)
                        }) {
                        eventStream.notify(MarkMissingEvent.BackClicked)
                    }
                }
                Spacer(Modifier.height(space_3x))

                // The section heading and the caption below share the same horizontal padding as
                // the radio group and text box, so their left edges line up.
                Text(
                    text = context.getString(R.string.missing_reason),
                    modifier = Modifier
                        .padding(start = space_3x, end = space_3x),
                    color = MaterialTheme.colors.limePrimaryText,
                    style = MaterialTheme.typography.subtitle3
                )

                Spacer(Modifier.height(space_1x))

                Text(
                    text = context.getString(R.string.add_details_to_recover_vehicle),
                    modifier = Modifier.padding(start = space_3x, end = space_3x),
                    color = MaterialTheme.colors.limeSecondaryText,
                    style = MaterialTheme.typography.caption
                )

                Spacer(Modifier.height(space_2x))

                // Position i in this list must match reasons[i]. For example, tapping the third
                // option yields index 2, which maps to MarkMissingReasons.UNSAFE at submit.
                val options = listOf(
                    context.getString(R.string.cannot_find_after_ringing),
                    context.getString(R.string.inside_building_or_behind_wall),
                    context.getString(R.string.can_see_but_unsafe_to_access),
                    context.getString(R.string.other_please_specify)
                )

                // The radio group keeps its own saveable selection for display. The callback
                // copies the tapped index into currentIndex, and that copy is what submit reads.
                LimeRadioGroup(
                    title = "",
                    options = options,
                    selectedOption = rememberSaveable { mutableStateOf(-1) },
                    isReversed = false,
                    withDivider = false,
                    modifier = Modifier.padding(start = space_3x, end = space_3x)
                ) {
                    currentIndex.value = it
                }

                Spacer(Modifier.height(space_3x))

                // Modifiers apply from the outside in. Padding comes first so the rounded box is
                // inset from the screen edges, and clip comes before background so the background
                // gets the rounded corners.
                Box(
                    modifier = Modifier
                        .defaultMinSize(minHeight = space_10x)
                        .fillMaxWidth()
                        .padding(start = space_3x, end = space_3x)
                        .clip(shape = RoundedCornerShape(space_2_5x))
                        .background(color = MaterialTheme.colors.limeLightBG),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Background and indicator colours are transparent so only the surrounding
                    // Box's rounded background shows. Each keystroke replaces descriptionText,
                    // which recomposes the field with the new value.
                    TextField(
                        value = descriptionText.value,
                        onValueChange = {
                            descriptionText.value = it
                        },
                        textStyle = MaterialTheme.typography.caption,
                        placeholder = {
                            Text(
                                text = context.getString(R.string.more_details_about_missing_vehicle),
                                color = MaterialTheme.colors.limeSecondaryText,
                                style = MaterialTheme.typography.body2
                            )
                        },
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = MaterialTheme.colors.limePrimaryText,
                            disabledTextColor = Color.Transparent,
                            backgroundColor = Color.Transparent,
                            cursorColor = MaterialTheme.colors.limePrimary,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        modifier = Modifier.fillMaxWidth()

                    )
                }

                // Takes whatever vertical space is left up to the column's minimum height. When
                // the content is taller than the screen it gets nothing and the card simply
                // follows the text box.
                Spacer(Modifier.weight(1f))

                // Elevation lifts the submit area visually above the form. The top padding keeps a
                // gap even when the spacer above collapses to zero.
                Card(
                    modifier = Modifier
                        .padding(top = space_3x)
                        .fillMaxWidth()
                        .wrapContentSize(),
                    elevation = space_1x
                ) {
                    Box(
                        modifier = Modifier.padding(
                            start = space_2x,
                            top = space_2x,
                            end = space_2x,
                            bottom = space_4x
                        ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // enabled requires currentIndex >= 0, so onClick only runs once a reason
                        // is picked, and reasons[currentIndex.value] is then within 0..3. For
                        // example, choosing the first option sends CANNOT_FIND's encoding together
                        // with the current description text.
                        LimeButton(
                            text = context.getString(R.string.submit),
                            enabled = (currentIndex.value >= 0),
                            style = ButtonStyle.PRIMARY_LARGE,
                            onClick = {
                                eventStream.notify(MarkMissingEvent.SubmitClicked(
                                        reasons[currentIndex.value].encoding,
                                        descriptionText.value))
                            }
                        )
                    }
                }
            }
            }
        }
    }
}
