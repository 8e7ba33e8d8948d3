/*
 * Shows a full-width long add button while the photo list is empty. Otherwise it lays the photos
 * out as wrapping square thumbnails, followed by a square add button while the limit allows. Both
 * buttons call the same onClick, so the caller decides what adding a photo means.
 */
package com.dortaro.suppply.ui.components.addimage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import com.dortaro.suppply.ui.layouts.FlowRow
import com.dortaro.suppply.ui.space_1x

@Composable
fun AddPhotoView(
    modifier: Modifier = Modifier, photos: List<ImageBitmap>, addPhotoText: String,maximum:Int=0,
    onClick: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (photos.isEmpty()) {
            AddPhotoButtonLong(modifier = Modifier.fillMaxWidth(),
                text = addPhotoText, onClick = onClick)
        } else {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalGap = space_1x,
                horizontalGap = space_1x
            ) {
                // Thumbnails keep list order and wrap onto new rows, with space_1x gaps both
                // across and down.
                for (bitmap in photos) {
                    SquareImageCard(modifier = Modifier, bitmap = bitmap)
                }
                // maximum == 0 means no limit on the number of photos
                if(maximum == 0 || photos.size < maximum){
                    AddPhotoButtonSquare(modifier = Modifier, onClick = onClick)
                }
            }
        }
    }
}
