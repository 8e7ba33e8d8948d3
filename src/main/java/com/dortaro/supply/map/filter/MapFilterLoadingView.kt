/*
 * Draws a fixed skeleton of the filter screen while its real content is not yet shown: one header
 * bar, then two sections, each a title bar and a row of five chip bars. Every block is a
 * transparent Surface with a size taken from the spacing values and covered by a shimmer
 * placeholder that is always visible, so the layout reads no data or state. The public composable
 * builds the outer column and calls the private section composable twice.
 */
package com.dortaro.supply.map.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import androidx.compose.foundation.shape.RoundedCornerShape
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_12x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_25x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3_5x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.layouts.FlowRow

import com.google.accompanist.placeholder.PlaceholderHighlight

/**
 * Shimmering placeholder layout for the map filter screen.
 */
@Composable
fun MapFilterLoadingView(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes before fillMaxSize, so a caller can add to it, but the column
    // still fills the space it is given.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The transparent color means only the shimmer shows, and visible = true keeps the
        // placeholder on for as long as this view is shown.
        Surface(
            modifier = Modifier
                .padding(top = space_8x)
                .height(space_3_5x)
                .width(space_25x)
                .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer()),
            color = Color.Transparent
        ) { }

        // Two sections are always drawn, however many filters the real screen will have.
        repeat(2) {

            Items()
        }
    }
}

/**
 * Emits its title bar and chip row straight into the caller's Column, so the two stack one above
 * the other there.
 */
@Composable
private fun Items() {

    Surface(
        modifier = Modifier
            .padding(top = space_4x)
            .height(space_2x)
            .width(space_12x)
            .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer()),
        color = Color.Transparent
    ) { }

    FlowRow {
        // Always five shimmering chips, however many filters eventually load.
        repeat(5) {
            // Unlike the bars above, each chip's placeholder takes a rounded shape.
            Surface(
                modifier = Modifier
                    .padding(top = space_1x, end = space_2x)
                    .height(space_5x)
                    .width(space_10x)
                    .placeholder(
                        visible = true,
                        shape = RoundedCornerShape(space_8x),
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                color = Color.Transparent,
                elevation = space_0x
            ) { }
        }
    }
}
