/*
 * Draws a fixed loading skeleton: a top-aligned column of four empty boxes, each covered by an
 * Accompanist placeholder with a shimmer highlight. The column holds two thin bars (a short one,
 * then a full-width one), followed by two taller full-width rounded cards. It takes no parameters
 * and keeps no state, and every placeholder has visible set to true, so the shimmer shows for as
 * long as the composable stays in the tree.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_14x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7x
import com.dortaro.suppply.ui.space_9x

@Composable
fun ScreenLoadingShimmer() {
    // The column adds no padding of its own, so each child sets its own start and end padding.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before height and width, so the padding sits outside the sized box and the
        // shimmer covers only the space_14x by space_3x area.
        Surface(
            modifier = Modifier
                .padding(start = space_3x, top = space_7x, end = space_3x)
                .height(space_3x)
                .width(space_14x)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                )
        ) {
        }
        // Here fillMaxWidth takes the width left after the start and end padding, and the top gap
        // is space_3x instead of space_7x.
        Surface(
            modifier = Modifier
                .padding(start = space_3x, top = space_3x, end = space_3x)
                .height(space_3x)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                )
        ) {
        }

        // The placeholder gets the same RoundedCornerShape as the card, so the shimmer follows the
        // card's rounded corners.
        Card(
            modifier = Modifier
                .padding(start = space_3x, top = space_3x, end = space_3x)
                .fillMaxWidth()
                .height(space_9x)
                .placeholder(
                    visible = true,
                    shape = RoundedCornerShape(space_2_5x),
                    highlight = PlaceholderHighlight.shimmer(),
                ),
            shape = RoundedCornerShape(space_2_5x),
            elevation = space_0x
        ) {
        }

        // This is a copy of the card above, and its content lambda is empty like all the others.
        Card(
            modifier = Modifier
                .padding(start = space_3x, top = space_3x, end = space_3x)
                .fillMaxWidth()
                .height(space_9x)
                .placeholder(
                    visible = true,
                    shape = RoundedCornerShape(space_2_5x),
                    highlight = PlaceholderHighlight.shimmer(),
                ),
            shape = RoundedCornerShape(space_2_5x),
            elevation = space_0x
        ) {
        }

    }
}
