/*
 * Draws a fixed-height, rounded, tinted bar that can be tapped. A caption sits at the start and a
 * camera-add icon at the end. Tapping anywhere on the bar calls onClick, with no visual press
 * feedback.
 */
package com.dortaro.suppply.ui.components.addimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_8x

@Composable
fun AddPhotoButtonLong(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {

    val interactionSource = MutableInteractionSource()

    // The caller's modifier is applied first, so size or padding it sets come before the fixed
    // height, clipping, background and click handling added here.
    ConstraintLayout(
        modifier = modifier
            .height(space_8x)
            .clip(RoundedCornerShape(space_2_5x))
            .background(MaterialTheme.colors.limeLightBG)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
    ) {

        val (textRef, imageRef) = createRefs()

        Text(
            text = text,
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.limePrimary,
            textAlign = TextAlign.Start,
            modifier = Modifier.constrainAs(textRef) {
                // The text spans from the parent's start to the icon's start, with a space_2x gap
                // on each side.
                start.linkTo(parent.start, margin = space_2x)
                end.linkTo(imageRef.start, margin = space_2x)

                // Linking both top and bottom to the parent centres the text vertically.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                // fillToConstraints fixes the width to that gap, so long text wraps instead of
                // running under the icon.
                width = Dimension.fillToConstraints
            }
        )

        Image(
            painter = painterResource(id = R.drawable.ic_photo_camera_add),
            contentDescription = null,
            modifier = Modifier.constrainAs(imageRef) {
                // The icon is pinned to the end and keeps the drawable's own size.
                end.linkTo(parent.end, margin = space_2x)

                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        )

    }

}
