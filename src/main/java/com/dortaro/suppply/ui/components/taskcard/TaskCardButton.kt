/*
 * Task card buttons: a sealed model with a text variant and an image variant, each carrying a
 * ButtonAction, plus two composables that draw a label or an icon inside a circle-clipped lime
 * gradient pill. Both composables strip the Material Button of its background, elevation and
 * content padding, so only the inner Row's gradient shows. Clicks go straight to the caller's
 * onClick. The text button also reads press state from the interaction source it hands to the
 * Button, and dims its label while pressed.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.font.subtitle4
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_0_75x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x

/**
 * Either variant carries a ButtonAction through the shared abstract property, so a caller can read
 * the action without checking which variant it has.
 */
sealed class TaskCardButton {
  abstract val buttonAction: ButtonAction

  data class TextButton(
    val text: String,
    override val buttonAction: ButtonAction
  ) : TaskCardButton()

  data class ImageButton(
    val image: ImageResource.IntImage,
    override val buttonAction: ButtonAction
  ) : TaskCardButton()
}

@Composable
fun TaskCardTextButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    // Remembered so the same source survives recomposition. The Button writes press events into it
    // and collectIsPressedAsState below reads them, so both must use this one instance.
    val interactionSource = remember { MutableInteractionSource() }

    // Transparent in both the enabled and disabled states, so the only visible fill is the
    // gradient drawn by the inner Row.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent
    )

    // An empty PaddingValues removes Material's default content padding, so the pill's size comes
    // only from the Row's own padding.
    val buttonPadding = PaddingValues()

    // Zero elevation in every state keeps the Button from casting a shadow around the clipped
    // pill.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp
    )

    Button(
        onClick = { onClick() },
        modifier = modifier,
        interactionSource = interactionSource,
        elevation = elevation,
        colors = buttonColors,
        contentPadding = buttonPadding
    ) {

        // Becomes true while the Button is held down and false on release, which triggers
        // recomposition of the label's alpha.
        val isPressed by interactionSource.collectIsPressedAsState()

        // Order matters: clipping to CircleShape before the background keeps the gradient inside
        // the pill, and padding after the background puts the space inside the gradient.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clip(CircleShape)
                .background(brush = MaterialTheme.colors.limeGradientPrimary)
                .padding(horizontal = space_2x, vertical = space_1x),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label drops to half opacity while pressed. The gradient behind it stays fully
            // opaque.
            Text(
                modifier = Modifier.alpha(if (isPressed) 0.5f else 1f),
                text = text,
                color = MaterialTheme.colors.limePrimaryText,
                style = MaterialTheme.typography.subtitle4,
            )
        }
    }
}

@Composable
fun TaskCardImageButton(
    modifier: Modifier = Modifier,
    imageResource: ImageResource.IntImage,
    colorFilter: ColorFilter? = null,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }

    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        disabledBackgroundColor = Color.Transparent
    )

    val buttonPadding = PaddingValues()

    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp
    )

    Button(
        onClick = { onClick() },
        modifier = modifier,
        interactionSource = interactionSource,
        elevation = elevation,
        colors = buttonColors,
        contentPadding = buttonPadding
    ) {

        // The padding is equal on all sides (space_0_75x), unlike the text button's wider
        // horizontal padding. This image button has no press-state dimming of its own.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clip(CircleShape)
                .background(brush = MaterialTheme.colors.limeGradientPrimary)
                .padding(horizontal = space_0_75x, vertical = space_0_75x),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // With colorFilter left at null, the drawable is drawn with its own colours.
            // ContentScale.Crop fills the Row's bounds without distortion.
            Image(
                painter = painterResource(id = imageResource.imageRes),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                colorFilter = colorFilter
            )
        }
    }
}
