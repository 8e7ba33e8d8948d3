/*
 * Builds the cancel-task screen in Compose from a CancelTaskViewModelState and reports what the
 * user does as CancelTaskEvent values on an EventStream. A ConstraintLayout places a title, a back
 * button, a scrolling column and an elevated bottom card, and the column is pinned between the
 * back button and the card. The column shows the reason texts, a radio group and a note field. The
 * radio selection and the note text are kept as saveable state on screen, and each change is also
 * sent as an event, so the screen keeps only what it displays. The top-level helpers supply the
 * constraint lambdas, the initial state, the callbacks and the bottom button.
 */
package com.dortaro.supply.canceltask

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.example.canceltask.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LimeRadioGroup

/**
 * Draws the cancel-task screen: title, back button, the survey's reasons, a note field and the
 * bottom card with the submit button.
 */
internal class CancelTaskViewContent(
    private val state: CancelTaskViewModelState,
    private val eventStream: EventStream<CancelTaskEvent>,
    private val context: Context
) {

    /**
     * As an operator, invoke lets an instance be called like a composable function. It reads state
     * again on each recomposition, so changed view-model texts show up without any other wiring.
     */
    @Composable
    operator fun invoke() {
        // The layout fills the screen and paints the dark background behind every child, including
        // the area under the scroll column.
        ConstraintLayout(Modifier.fillMaxSize().background(MaterialTheme.colors.limeDarkBG)) {
            // The refs are created in one call so that constraints can point at each other. For
            // example, the column links to backButton and to bottomButton before those children
            // are laid out.
            val (header, backButton, _, currentTask, bottomButton) = createRefs()
            // A null title falls back to the fixed text. maxLines = 1 keeps the header to a single
            // line, so the back button and column below it stay in place.
            Text(
                text = state.reasonViewModel.title ?: "Cancel Task",
                modifier = Modifier.constrainAs(header, remember(backButton) { CancelTaskViewBackButtonConstraints(backButton) }),
                maxLines = 1,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.limePrimaryText
            )

            // The click handler is built from the same eventStream the rest of the screen reports
            // to.
            BackButton(
                modifier = Modifier.constrainAs(backButton, CancelTaskViewTextConstraints),
                onClick = CancelTaskViewBackClickAction(eventStream)
            )

            // The constraints lambda is remembered against the backButton and bottomButton refs, so
            // it is built once rather than on every recomposition.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .constrainAs(currentTask, remember(backButton, bottomButton) { scrollAboveCardConstraints(backButton, bottomButton) })
            ) {
                Spacer(modifier = Modifier.height(space_3x))
                // The section heading is fixed text, unlike the description below, which comes
                // from the view model.
                Text(
                    modifier = Modifier.padding(start = space_3x, end = space_3x),
                    text = "Cancel reason",
                    style = MaterialTheme.typography.subtitle3,
                    color = MaterialTheme.colors.limePrimaryText
                )

                Spacer(modifier = Modifier.height(space_1x))
                // A null description becomes an empty string, so this Text is still composed and
                // the order of children stays the same.
                Text(
                    modifier = Modifier.padding(start = space_3x, end = space_3x),
                    text = state.reasonViewModel.description ?: "",
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.limeSecondaryText
                )

                Spacer(modifier = Modifier.height(space_2x))
                // The selection starts at -1, which stands for no reason chosen. Because it uses
                // rememberSaveable, a restored value replaces the initializer after the screen is
                // recreated.
                val selectedState = rememberSaveable { selectedAppearanceInit() }
                // The group reports a row index, and selectionChanged turns it into a reason id.
                // For example, with reasonIds of size 3, index 1 sends
                // ReasonSelected(reasonIds[1]), while -1 or 3 makes getOrNull return null and
                // sends nothing.
                LimeRadioGroup(
                    "", state.reasonViewModel.reasons, selectedState, true, true,
                    Modifier.padding(start = space_3x, end = space_3x),
                    selectionChanged(eventStream, state)
                )

                Spacer(modifier = Modifier.height(space_3x))
                // The note text is saveable in the same way as the selection, so typed text
                // survives recreation.
                val textState = rememberSaveable { textInit() }
                // The Box has a fixed height of space_10x and gives the note its rounded light
                // surface. The TextField inside draws no background or indicator of its own.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = space_3x, end = space_3x)
                        .clip(RoundedCornerShape(space_2_5x))
                        .background(MaterialTheme.colors.limeLightBG)
                        .height(space_10x)
                ) {
                    // Transparent background and indicator colours let the Box's clipped rounded
                    // background show through. singleLine = false lets the note wrap inside the
                    // fixed height.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = textState.value,
                        onValueChange = remember(textState) { textChanged(textState, eventStream) },
                        placeholder = { reasonPlaceholder(context) },
                        textStyle = MaterialTheme.typography.caption,
                        singleLine = false,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = MaterialTheme.colors.limePrimaryText,
                            disabledTextColor = Color.Transparent,
                            backgroundColor = Color.Transparent,
                            cursorColor = MaterialTheme.colors.limePrimary,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        keyboardOptions = KeyboardOptions.Default,
                        keyboardActions = KeyboardActions.Default
                    )
                }
            }

            // The card is anchored to the parent's bottom edge, and the column's bottom links to
            // the card's top. The card's measured height therefore sets how much room the scroll
            // area gets.
            Card(
                modifier = Modifier.constrainAs(bottomButton, cardConstraints()),
                elevation = space_1x
            ) {
                // The submit button lives in its own composable, so the card only provides the
                // elevation and the surface.
                actions(state, context, eventStream)
            }
        }
    }
}

/** Spans the width below the back button, over the bottom card. */
private fun scrollConstraints(backButton: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(backButton.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/** The scroll column ends at the top of the bottom card and takes the height between. */
private fun scrollAboveCardConstraints(
    backButton: ConstrainedLayoutReference,
    card: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    scrollConstraints(backButton)(this)
    bottom.linkTo(card.top)
    height = Dimension.fillToConstraints
}

/** The bottom card spans the width at the bottom. */
private fun cardConstraints(): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
}

/** No reason is chosen at first. */
private fun selectedAppearanceInit(): MutableState<Int> = mutableStateOf(-1)

/** The chosen row's reason id goes to the interactor. */
private fun selectionChanged(eventStream: EventStream<CancelTaskEvent>, state: CancelTaskViewModelState): (Int) -> Unit = { index ->
    state.reasonViewModel.reasonIds.getOrNull(index)?.let { eventStream.notify(CancelTaskEvent.ReasonSelected(it)) }
}

/**
 * The note starts empty, and the TextField shows the placeholder while the value is empty.
 */
private fun textInit(): MutableState<String> = mutableStateOf("")

/** Keeps the typed note on screen and tells the interactor, which sends it with the cancel. */
private fun textChanged(textState: MutableState<String>, eventStream: EventStream<CancelTaskEvent>): (String) -> Unit = {
    textState.value = it
    eventStream.notify(CancelTaskEvent.CommentChanged(it))
}

/**
 * The placeholder text is read from the context's string resources each time it is composed, so it
 * follows the current locale.
 */
@Composable
private fun reasonPlaceholder(context: Context) = Text(
    text = context.getString(R.string.cancel_task_note_placeholder),
    style = MaterialTheme.typography.body2,
    color = MaterialTheme.colors.limeSecondaryText
)

/** The bottom card's submit button, labelled by the survey. */
@Composable
private fun actions(state: CancelTaskViewModelState, context: Context, eventStream: EventStream<CancelTaskEvent>) = Box(
    modifier = Modifier.padding(start = space_2x, top = space_2x, end = space_2x, bottom = space_4x)
) {
    // A null buttonText falls back to the submit string resource. SubmitButtonClicked carries no
    // payload, so the chosen reason and the note reach the receiver only through the earlier
    // ReasonSelected and CommentChanged events.
    LimeButton(
        text = state.reasonViewModel.buttonText ?: context.getString(R.string.submit),
        style = ButtonStyle.PRIMARY_LARGE,
        onClick = { eventStream.notify(CancelTaskEvent.SubmitButtonClicked) }
    )
}
