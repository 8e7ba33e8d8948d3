/*
 * Shows a bitmap as a fixed square thumbnail, space_8x on each side with corners rounded by
 * space_2_5x, cropping the image to fill the square while keeping its aspect ratio.
 */
package com.dortaro.suppply.ui.components.addimage

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_8x

@Composable
fun SquareImageCard(modifier: Modifier = Modifier, bitmap: ImageBitmap) {
  // Clip follows the size so the corners round the final square; the caller's modifier is applied
  // first.
  Box(
    modifier
      .width(space_8x)
      .height(space_8x)
      .clip(RoundedCornerShape(space_2_5x))
  ) {
    // With no content description, accessibility services treat the image as decorative.
    Image(
      bitmap = bitmap,
      contentDescription = null,
      modifier = Modifier
        .fillMaxSize()
        .align(Alignment.Center),
      contentScale = ContentScale.Crop
    )
  }
}
