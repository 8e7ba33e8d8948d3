/*
 * Draws a loading skeleton for a screen: two title bars and then two card-sized blocks, stacked
 * from the top and aligned to the start edge. Each block is an empty, transparent Surface, so only
 * the shimmer placeholder can ever be seen. titleLoading switches the two bars on or off, and
 * contentLoading does the same for the two cards, independently of each other. A hidden block
 * still keeps its size, so the layout does not shift when loading ends.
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
import com.dortaro.suppply.ui.space_9x

/**
 * Both flags may be true at once; with both false the column still fills its parent but draws
 * nothing.
 */
@Composable
fun ScreenLoadingView(
    titleLoading: Boolean,
    contentLoading: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before height, width and placeholder, so the shimmer covers only the inner
        // space_14x by space_3x area and the padding stays blank.
        Surface(
            modifier = Modifier
                .padding(
                    start = space_3x,
                    top = space_9x,
                    end = space_3x
                )
                .height(space_3x)
                .width(space_14x)
                .placeholder(
                    visible = titleLoading,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent,
            content = {}
        )
        // This full-width bar sits below the first; fillMaxWidth measures inside the horizontal
        // padding, so it stops space_3x short of each edge.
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
                    visible = titleLoading,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent,
            content = {}
        )
        // The content cards use a rounded placeholder shape with radius space_2_5x, and the top
        // gap here is space_2_5x rather than space_3x.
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
                    visible = contentLoading,
                    shape = RoundedCornerShape(space_2_5x),
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent,
            elevation = space_0x,
            content = {}
        )
        // This second card repeats the first with a space_3x gap, but elevation is left at the
        // Surface default instead of being set.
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
                    visible = contentLoading,
                    shape = RoundedCornerShape(space_2_5x),
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent,
            content = {}
        )
    }
}
