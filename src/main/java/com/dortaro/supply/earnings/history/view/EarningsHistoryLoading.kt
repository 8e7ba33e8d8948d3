/*
 * Draws a skeleton screen for earnings history: a short bar centred near the top, with a
 * full-width block below it. Both shimmer while loading is true. Because both surfaces are
 * transparent, they show only their fixed content once the placeholders are hidden.
 */
package com.dortaro.supply.earnings.history.view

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
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_20x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_8x

/**
 * The loading flag only toggles the placeholder overlay. The sizes stay fixed either way, so the
 * layout does not jump when loading ends.
 */
@Composable
fun EarningsHistoryLoading(loading: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title-sized bar, 3x tall and 20x wide, centred even though the column aligns its
        // children to the start. Padding comes before height, so the 8x top gap stays outside the
        // shimmer.
        Surface(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = space_8x)
                .height(space_3x)
                .width(space_20x)
                .placeholder(
                    visible = loading,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent,
            content = `ComposableSingletons$EarningsHistoryLoadingKt`.`lambda-1`
        )

        // Card-shaped block 20x tall, inset 2x on each side, with its shimmer clipped to 1x
        // rounded corners. Zero elevation means it casts no shadow.
        Surface(
            modifier = Modifier
                .padding(start = space_2x, top = space_5x, end = space_2x)
                .fillMaxWidth()
                .height(space_20x)
                .placeholder(
                    visible = loading,
                    shape = RoundedCornerShape(space_1x),
                    highlight = PlaceholderHighlight.shimmer()
                ),
            color = Color.Transparent,
            elevation = space_0x,
            content = `ComposableSingletons$EarningsHistoryLoadingKt`.`lambda-2`
        )
    }
}
