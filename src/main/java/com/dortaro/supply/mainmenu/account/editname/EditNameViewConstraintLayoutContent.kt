/*
 * Draws the edit-name screen into a ConstraintLayout scope supplied by the caller: a title, a back
 * button, a column holding first-name and last-name fields, and a save button. The shown text
 * comes from the EditNameState passed in. Typing, clicks and keyboard actions go through handler
 * factories that are given the shared event stream, so this class only renders state and forwards
 * input. The focus manager and keyboard controller are handed on to the keyboard-action handlers.
 */
package com.dortaro.supply.mainmenu.account.editname

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton
import com.dortaro.suppply.ui.widget.LimeTextField

/**
 * Every constructor value is a read-only val, so a new instance is needed to show a changed state;
 * keyboardController is nullable and is passed on as it is.
 */
class EditNameViewConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val context: Context,
    private val eventStream: EventStream<EditNameEvent>,
    private val state: EditNameState,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) {
  /**
   * Declared as the invoke operator so an instance can be called like a composable function inside
   * the layout's content.
   */
  @Composable
  operator fun invoke(): Unit = with(scope) {
    // Resets the scope before createRefs, so each recomposition starts its references afresh
    // rather than continuing from the previous pass.
    scope.reset()
    // The four references are destructured in order and must match the modifiers below that use
    // them.
    val (
        titleRef,
        backRef,
        contentRef,
        footerRef) = scope.createRefs()

    // The title's constraints are built from the back button's reference, and remember keyed on
    // backRef reuses that block until the reference changes.
    Text(
        modifier = Modifier
            .constrainAs(
                ref = titleRef,
                constrainBlock = remember(backRef) { nameConstraints(backRef) }),
        text = context.getString(R.string.edit_name),
        style = MaterialTheme.typography.h5,
        color = MaterialTheme.colors.limePrimaryText,
        maxLines = 1
    )

    BackButton(
        modifier = Modifier
            .constrainAs(
                ref = backRef,
                constrainBlock = backButtonConstraints),
        onClick = backClick(eventStream))

    // Both fields show values from state and report edits to the event stream; the first field's
    // Next action uses the focus manager, while the second field's Go action gets the event stream
    // and keyboard controller.
    Column(
        modifier = Modifier.constrainAs(
            ref = contentRef,
            constrainBlock = remember(backRef) { columnConstraints(backRef) }),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        content = {
          LimeTextField(
              modifier = Modifier
                  .padding(space_1x)
                  .height(space_7_5x),
              hint = context.getString(R.string.first_name),
              textFieldChangedListener = firstNameChanged(eventStream),
              text = state.firstName,
              keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next, keyboardType = KeyboardType.Text),
              keyboardActions = KeyboardActions(onNext = firstNameNext(focusManager))
          )

          LimeTextField(
              modifier = Modifier
                  .padding(space_1x)
                  .height(space_7_5x),
              hint = context.getString(R.string.last_name),
              textFieldChangedListener = lastNameChanged(eventStream),
              text = state.lastName,
              keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go, keyboardType = KeyboardType.Text),
              keyboardActions = KeyboardActions(onGo = lastNameGo(eventStream, keyboardController))
          )
        })

    // The save button's click handler is built from the same event stream as the other controls.
    LimeButton(
        modifier = Modifier
            .constrainAs(
                ref = footerRef,
                constrainBlock = saveButtonConstraints),
        text = context.getString(R.string.save),
        style = ButtonStyle.PRIMARY_LARGE,
        onClick = saveClick(eventStream),
        innerPadding = PaddingValues(space_5x))
  }
}
