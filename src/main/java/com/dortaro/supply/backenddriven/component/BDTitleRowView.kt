/*
 * Lays out a backend-described row with an optional tappable image on the left and a column
 * holding a title and an optional subtitle. Both texts go through BDTextView with h5 and caption
 * defaults in limeSecondaryText, so the backend's font and colour properties still take
 * precedence. Image taps forward only scene actions, and only when the image resolved to a URL,
 * after that URL is written into the action's data.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.action.BDSceneAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDImageTitleRow
import com.dortaro.supply.backenddriven.toImageResource
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_0_75x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.widget.LimeImage

@Composable
fun BDImageAndTitleRow(contentRow: BDImageTitleRow, onBDAction: (BDAction) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When the element has no image, or it converts to null, the image slot is skipped and the
        // text column starts at the row's leading edge.
        val image = contentRow.elements.image?.toImageResource()
        image?.let { imageRes ->
            LimeImage(
                modifier = Modifier
                    .padding(end = space_1x)
                    .size(space_10x)
                    .clip(RoundedCornerShape(space_0_75x))
                    .clickable {
                        // The action is read from the element at tap time rather than captured
                        // when the image is built, and a missing action makes the tap a no-op.
                        contentRow.elements.image?.action?.let { action ->
                            when (action) {
                                // Scene actions receive the tapped image's URL as their data value
                                is BDSceneAction -> {
                                    if (imageRes is ImageResource.URLImage) {
                                        // This overwrites data.value on the action object held by
                                        // the response model, so every tap passes that same
                                        // instance to onBDAction.
                                        action.data.value = imageRes.imageURL
                                        onBDAction.invoke(action)
                                    }
                                }
                                else -> Unit
                            }
                        }
                    },
                imageResource = imageRes
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BDTextView(
                text = contentRow.elements.title,
                defaultStyle = MaterialTheme.typography.h5,
                defaultColor = MaterialTheme.colors.limeSecondaryText
            )
            // Without a subtitle the column holds only the title.
            contentRow.elements.subtitle?.let { bdTextElement ->
                BDTextView(
                    text = bdTextElement,
                    defaultStyle = MaterialTheme.typography.caption,
                    defaultColor = MaterialTheme.colors.limeSecondaryText
                )
            }
        }
    }
}
