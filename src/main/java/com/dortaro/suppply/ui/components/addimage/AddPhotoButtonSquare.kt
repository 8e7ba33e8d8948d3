/*
 * Draws a fixed square tile, space_8x on each side, with rounded corners, a light lime background
 * and a camera-add icon in its center. Taps go straight to the caller's onClick, and a preview
 * renders it with an empty handler.
 */
package com.dortaro.suppply.ui.components.addimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.color.limeLightBG

@Composable
fun AddPhotoButtonSquare(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters here: clip comes before background so the fill follows the rounded
    // corners, and clickable comes last so only the clipped square takes taps. With indication set
    // to null, a press shows no ripple or other feedback.
    Box(
        modifier = modifier
            .width(space_8x)
            .height(space_8x)
            .clip(RoundedCornerShape(space_2_5x))
            .background(MaterialTheme.colors.limeLightBG)
            .clickable(interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {

        // The icon is centered even though the Box defaults to TopStart. Its null
        // contentDescription gives accessibility services no label for it.
        Image(painter = painterResource(id = R.drawable.ic_photo_camera_add), contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.Center)
        )


    }
}

@Preview(showBackground = true)
@Composable
fun AddPhotoButtonSquarePreview() {
    // The empty lambda makes taps do nothing in the preview.
    AddPhotoButtonSquare(modifier = Modifier) {}
}
