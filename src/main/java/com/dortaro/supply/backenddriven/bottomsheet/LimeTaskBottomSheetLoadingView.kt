/*
 * Draws a static skeleton for a bottom sheet while its content loads. It shows four shimmering
 * blocks stacked from the top: a short bar, a full-width bar, and two taller blocks with rounded
 * corners. Each block is an empty, transparent Surface whose modifier chain applies padding first,
 * then size, then placeholder. Because of that order, the shimmer covers only the sized area
 * inside the padding. The function has no parameters or state, and visible is always true, so the
 * shimmer runs for as long as the view is shown.
 */
package com.dortaro.supply.backenddriven.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_14x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3_25x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7x
import com.dortaro.suppply.ui.space_9x

@Composable
fun LimeTaskBottomSheetLoadingView() {
    // The column fills the whole sheet and is aligned top-start, so the blocks stack downward from
    // the top edge. Each fillMaxWidth block spans the width minus its horizontal padding of
    // space_3x on each side.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the only fixed-width block, space_14x wide and space_3x tall. Its top gap of
        // space_7x is the largest, so the stack begins lower than the gaps between blocks.
        Surface(
            modifier = Modifier
                .padding(
                    start = space_3x,
                    top = space_7x,
                    end = space_3x
                )
                .height(space_3x)
                .width(space_14x)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent
        ) {

        }
        // This is a full-width bar of height space_3_25x. Because the Surface color is
        // transparent, only the placeholder paints here.
        Surface(
            modifier = Modifier
                .padding(
                    start = space_3x,
                    top = space_3x,
                    end = space_3x
                )
                .height(space_3_25x)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent
        ) {

        }
        // This is a taller block of height space_9x. Its placeholder takes a RoundedCornerShape of
        // radius space_2_5x, so the shimmer is clipped to rounded corners.
        Surface(
            modifier = Modifier
                .padding(
                    start = space_3x,
                    top = space_2_5x,
                    end = space_3x
                )
                .fillMaxWidth()
                .height(space_9x)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                    shape = RoundedCornerShape(space_2_5x)
                ),
            color = Color.Transparent,
            elevation = space_0x
        ) {

        }
        // This block repeats the previous size and shape, but with a larger top gap of space_3x.
        Surface(
            modifier = Modifier
                .padding(
                    start = space_3x,
                    top = space_3x,
                    end = space_3x
                )
                .fillMaxWidth()
                .height(space_9x)
                .placeholder(
                    visible = true,
                    highlight = PlaceholderHighlight.shimmer(),
                    shape = RoundedCornerShape(space_2_5x)
                ),
            color = Color.Transparent
        ) {

        }
    }
}
