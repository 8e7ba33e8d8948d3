/*
 * Lays out a server-described list row: an optional leading image, the title text filling the
 * remaining width, and a trailing chevron. The row is tappable only when the model carries an
 * action. The same null check on that action drives both the click handler and the chevron, so the
 * arrow appears exactly on the rows that respond to taps.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.example.backenddriven.R
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDStandardRow
import com.dortaro.supply.backenddriven.attribute.getBDImage
import com.dortaro.suppply.ui.model.toPainterResource
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_5x

@Composable
fun BDStandardRowView(
    modifier: Modifier = Modifier,
    onBDAction: (BDAction) -> Unit,
    row: BDStandardRow
) {
    val action = row.elements.action

    // Clicking is disabled when action is null, so the lambda and its non-null assertion only run
    // when an action exists.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(enabled = action != null, onClick = { onBDAction(action!!) })
            .padding(vertical = space_1x),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image is drawn only when both the model's image and its painter resolve; otherwise
        // the title starts at the row's leading edge.
        row.elements.leadingImage.getBDImage()?.toPainterResource()?.let {
            // The end padding sits inside the space_5x box, so the picture itself is narrower than
            // space_5x and the gap before the title comes out of that width.
            Image(
                modifier = Modifier
                    .width(space_5x)
                    .height(space_5x)
                    .padding(end = space_2x),
                painter = it,
                contentDescription = null
            )
        }
        // Weight 1f gives the title all the space left after the image and chevron, which pushes
        // the chevron to the trailing edge.
        BDTextView(modifier = Modifier.weight(1f), row.elements.title)
        if (action != null) {
            Icon(
                painter = painterResource(id = R.drawable.ic_right_chevron),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
        }
    }
}
