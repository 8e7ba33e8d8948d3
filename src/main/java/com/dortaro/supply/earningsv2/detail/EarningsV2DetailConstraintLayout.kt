/*
 * Draws the earnings detail screen as one full-screen constraint layout: back and help buttons at
 * the top, a centered title and subtitle between them, and a lazily scrolled list below. Each
 * element is placed against shared references rather than stacked. Button taps are handed to
 * action objects that carry the event stream, so they leave this screen as events. A task type
 * adds a colored header and turns the title text white.
 */
package com.dortaro.supply.earningsv2.detail

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.toBackgroundColor
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.CircleIconButton

@Composable
@Suppress("LongMethod")
internal fun EarningsV2DetailConstraintLayout(
  state: EarningsV2DetailState,
  eventStream: EventStream<EarningsV2DetailEvent>,
  context: Context
) {
  ConstraintLayout(Modifier.fillMaxSize()) {
    // The header surface is constrained against headerBackground, the reference the list below
    // claims, so the header is positioned relative to the list; scrollableContent is only passed
    // on to the list content.
    val (
      backButton,
      title,
      helpButton,
      scrollableContent,
      headerBackground,
      allHeader
    ) = createRefs()

    // The colored header surface is only drawn when the detail belongs to a task type
    state.taskType?.let { taskType ->
      Surface(
        modifier = Modifier.constrainAs(
          allHeader,
          EarningsV2DetailHeaderConstraints(headerBackground)
        ),
        color = taskType.toBackgroundColor()
      ) {}
    }

    BackButton(
      modifier = Modifier.constrainAs(backButton, EarningsV2DetailContentConstraints),
      onClick = EarningsV2DetailBackAction(eventStream = eventStream)
    )

    CircleIconButton(
      modifier = Modifier.constrainAs(helpButton, TopEndConstraints()),
      width = space_5x,
      iconRes = R.drawable.ic_question_circle,
      iconTint = MaterialTheme.colors.limePrimaryText,
      background = MaterialTheme.colors.limeLightBG,
      onClick = HelpClickedAction(eventStream = eventStream)
    )

    // A null title or subtitle becomes an empty string, so both Text rows are still composed.
    Column(
      modifier = Modifier.constrainAs(title, BackAndQuestionConstraints(backButton, helpButton)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = CenterHorizontally
    ) {
      // The text is white only when a task type exists, matching the colored header surface;
      // otherwise theme text colors are used.
      Text(
        modifier = Modifier.align(CenterHorizontally),
        text = state.title ?: "",
        style = limeTypography.h4,
        color = state.taskType?.let { Color.White }
          ?: MaterialTheme.colors.limePrimaryText,
        fontSize = 18.sp
      )

      Text(
        modifier = Modifier.align(CenterHorizontally),
        text = state.subtitle ?: "",
        style = limeTypography.h5,
        color = state.taskType?.let { Color.White }
          ?: MaterialTheme.colors.limeSecondaryText,
        fontSize = 14.sp
      )
    }

    LazyColumn(
      modifier = Modifier.constrainAs(headerBackground, MiddleTitleConstraints(title))
    ) {
      // EarningsV2ListContent returns a function that is applied to this LazyListScope, and it
      // also receives the layout scope and title reference.
      EarningsV2ListContent(state, this@ConstraintLayout, scrollableContent, title, context, eventStream = eventStream)(this)
    }
  }
}
