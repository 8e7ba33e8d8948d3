/*
 * Builds the edit-name screen in Compose. It observes the screen state, draws a ConstraintLayout
 * under LimeTheme, and overlays a loading dialog while the state says it is loading. The
 * constraint lambdas anchor the name title beside the back button, the input column under it and
 * the save button at the bottom. The small factory functions turn clicks, text edits and keyboard
 * actions into EditNameEvent notifications on one eventStream, which is how every user action
 * leaves this view.
 */
package com.dortaro.supply.mainmenu.account.editname

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.LoadingDialog

/** The edit-name screen: title, back button, first and last name fields and the save button. */
@Composable
fun EditNameView(
    stateStream: StateStream<EditNameState>,
    eventStream: EventStream<EditNameEvent>,
    theme: ThemeType,
) {
    // collectAsState makes the screen recompose whenever the stream emits a new EditNameState, and
    // .value reads the latest state.
    val state = stateStream.observe().collectAsState().value
    // Composition locals can only be read during composition, so the context, focus manager and
    // keyboard controller are captured here and handed to the layout content and the action
    // factories.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    LimeTheme(theme.isLightTheme()) {
        ConstraintLayout(Modifier.fillMaxSize().background(MaterialTheme.colors.limeDarkBG)) {
            // The content builder gets this layout scope, and the function it returns is invoked
            // at once with the trailing ().
            EditNameViewConstraintLayoutContent(this, context, eventStream, state, focusManager, keyboardController)()
        }
        // The dialog is composed after the layout inside the same theme, so it sits on top of the
        // form while isLoading is true.
        if (state.isLoading) LoadingDialog(isLightTheme = theme.isLightTheme())
    }
}

/**
 * Lines the item up on the back button's top and bottom, which centres it vertically on the
 * button, and starts it right at the button's end edge.
 */
internal fun nameConstraints(back: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(back.top)
    bottom.linkTo(back.bottom)
    start.linkTo(back.end)
}

/**
 * Pins the back button space_7_5x below the top and space_3x from the start of the parent.
 */
internal val backButtonConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, space_7_5x)
    start.linkTo(parent.start, space_3x)
}

/**
 * With fillToConstraints, the column stretches between the parent's start and end, minus space_3x
 * on each side, instead of wrapping its content. It begins space_3x below the back button.
 */
internal fun columnConstraints(back: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(back.bottom, space_3x)
    start.linkTo(parent.start, space_3x)
    end.linkTo(parent.end, space_3x)
    width = Dimension.fillToConstraints
}

/**
 * The save button spans the full parent width at the bottom edge, with no margins.
 */
internal val saveButtonConstraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
}

/**
 * Each factory closes over eventStream, so each UI callback only posts its event and holds no
 * other logic.
 */
internal fun backClick(eventStream: EventStream<EditNameEvent>): () -> Unit = { eventStream.notify(EditNameEvent.BackClicked) }

internal fun saveClick(eventStream: EventStream<EditNameEvent>): () -> Unit = { eventStream.notify(EditNameEvent.SaveClicked) }

/**
 * Each edit sends the whole new field text, not the change, so for example typing "a" after "Ann"
 * sends FirstNameChanged("Anna").
 */
internal fun firstNameChanged(eventStream: EventStream<EditNameEvent>): (String) -> Unit =
    { eventStream.notify(EditNameEvent.FirstNameChanged(it)) }

internal fun lastNameChanged(eventStream: EventStream<EditNameEvent>): (String) -> Unit =
    { eventStream.notify(EditNameEvent.LastNameChanged(it)) }

/** "Next" on the first name moves focus to the last name. */
internal fun firstNameNext(focusManager: FocusManager): KeyboardActionScope.() -> Unit =
    { focusManager.moveFocus(FocusDirection.Down) }

/** "Go" on the last name closes the keyboard and submits. */
internal fun lastNameGo(
    eventStream: EventStream<EditNameEvent>,
    keyboardController: SoftwareKeyboardController?,
): KeyboardActionScope.() -> Unit = {
    keyboardController?.hide()
    eventStream.notify(EditNameEvent.KeyboardIme)
}
