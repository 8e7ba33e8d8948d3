/*
 * Builds a drop-off task card from a data model, plus two helpers: a vehicle row with a
 * status-coloured plate number and a frameless camera button that reports a drop-off action.
 * DropoffCard stacks an animated region above a white elevated Card inside a ConstraintLayout. The
 * Card hangs from a barrier under that region, so its vertical position follows the region as
 * model.isStacked toggles. Taps flow out through onCardClicked and onButtonClicked, and the card's
 * inner content is delegated to DropoffCardContent.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryTextLight
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryTextLight
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.DropoffCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_7x

@Composable
fun DropoffCard(modifier: Modifier = Modifier, model: DropoffCardModel, onButtonClicked: (ButtonAction) -> Unit, onCardClicked: () -> Unit) {
  // The context is read once from the composition here and passed down, so DropoffCardContent does
  // not need to read LocalContext itself.
  val context = LocalContext.current

  // The clip uses the same space_2_5x radius as the inner Card, so the animated region and the
  // card share one rounded outline.
  ConstraintLayout(
    modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .clip(RoundedCornerShape(space_2_5x))
  ) {
    val (card, vehicleCard, surgeInfo) = createRefs()
    // The barrier follows the bottom edge of vehicleCard with no margin, giving the Card one
    // anchor whose position moves with that region's height.
    val bottomBarrier = createBottomBarrier(vehicleCard, margin = 0.dp)

    // The region is pinned to the parent top and shown only while model.isStacked is true; its
    // default enter and exit animations change its size, which moves the barrier.
    AnimatedVisibility(
      modifier = Modifier.constrainAs(vehicleCard) { top.linkTo(parent.top) },
      visible = model.isStacked
    ) {
      // This Box is constrained to the top of the enclosing vehicleCard and has no content or size
      // modifier of its own.
      Box(modifier = Modifier.constrainAs(surgeInfo) { top.linkTo(vehicleCard.top) })
    }


    // Linking the top to the barrier keeps the Card just below the animated region. Once that
    // region has fully collapsed, the barrier sits at the parent top and the Card rises to it.
    Card(
      modifier = Modifier.constrainAs(card) { top.linkTo(bottomBarrier) },
      shape = RoundedCornerShape(space_2_5x),
      backgroundColor = Color.White,
      elevation = space_1x
    ) {
      DropoffCardContent(
        onCardClicked = onCardClicked,
        model = model,
        onButtonClicked = onButtonClicked,
        context = context,

        )
    }

  }
}


/**
 * Draws a full-width divider, then a row with the task's optional icon and its plate-number text.
 */
@Composable
internal fun VehicleCard(task: DropoffCardModel.Task) {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The divider is inset by space_2x on both sides so that it lines up with the row padding
    // below it.
    Divider(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = space_2x, vertical = 0.dp),
      color = limeSecondaryTextLight,
      thickness = 1.dp,
      startIndent = 0.dp
    )
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(space_2x),
      verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
    ) {
      // Only an ImageResource.Composable icon is drawn; any other icon kind leaves the row with
      // just the text.
      when (task.icon) {
        is ImageResource.Composable ->
          Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
            (task.icon as ImageResource.Composable).composable.invoke()
          }

        else -> {}
      }
      // ERROR maps to red and FINISHED to primary, both taken from MaterialTheme.colors. Every
      // other state uses limePrimaryTextLight, read directly rather than through the theme.
      val color = when (task.state) {
        TaskCardState.ERROR -> MaterialTheme.colors.limeRed
        TaskCardState.FINISHED -> MaterialTheme.colors.limePrimary
        else -> limePrimaryTextLight
      }
      // plateNumber is the single format argument to the string resource, and the start padding
      // spaces the text away from the icon.
      Text(
        text = stringResource(id = R.string.plate_number_last_three, task.plateNumber),
        modifier = Modifier.padding(
          start = space_1x,
          end = 0.dp, top = 0.dp, bottom = 0.dp
        ),
        color = color,
        style = MaterialTheme.typography.body2,
        textAlign = TextAlign.Start
      )
    }
  }
}

/**
 * The interaction source is remembered, so the same instance is kept across recompositions of this
 * button.
 */
@Composable
internal fun CameraButton(onButtonClicked: (ButtonAction) -> Unit) {
  // No background, elevation or padding, so only dropoffButtonContent is visible within the fixed
  // space_7x square. A tap always reports DROPOFF.
  Button(
    onClick = { onButtonClicked(ButtonAction.DROPOFF) },
    modifier = Modifier.size(space_7x),
    interactionSource = remember { MutableInteractionSource() },
    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
    colors = ButtonDefaults.buttonColors(
      backgroundColor = Color.Transparent,
      disabledBackgroundColor = Color.Transparent
    ),
    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
  ) { dropoffButtonContent() }
}
