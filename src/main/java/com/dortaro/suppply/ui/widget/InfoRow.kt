/*
 * Lays out a full-width row of centered value-over-label pairs, one column per InfoViewViewModel.
 * InfoRow passes each model, with the theme's lime primary text color, to InfoView, which stacks
 * the value above its label. While a model is loading, both texts are covered by shimmering
 * placeholders, the value shrinks from 18sp to 14sp, and a small spacer separates them.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.space_9x

@Composable
fun InfoRow(
    modifier: Modifier = Modifier,
    viewModels: List<InfoViewViewModel>?
) {
    Row(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // A null or empty list leaves the row empty. Because weight(1f) gives every column an
        // equal share, three models each take a third of the width whatever their text length.
        viewModels?.forEach { model ->
            Column(
                Modifier
                    .wrapContentHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Every column gets the same theme color, since the model carries no color of its
                // own.
                InfoView(
                    textColor = MaterialTheme.colors.limePrimaryText,
                    viewModel = model
                )
            }
        }
    }
}

@Composable
fun InfoView(
    textColor: Color,
    viewModel: InfoViewViewModel
) {
    // The minimum widths on both texts keep the placeholder boxes a visible size while loading,
    // even if value or label is an empty string.
    Text(
        text = viewModel.value,
        modifier = Modifier
            .defaultMinSize(minWidth = space_9x)
            .placeholder(
                visible = viewModel.isLoading,
                highlight = PlaceholderHighlight.shimmer()
            ),
        fontSize = if (viewModel.isLoading) 14.sp else 18.sp,
        style = MaterialTheme.typography.h5,
        textAlign = TextAlign.Center,
        color = textColor
    )
    // The gap exists only while loading and separates the two shimmer blocks; loaded text sits
    // with no spacer between.
    if (viewModel.isLoading) {
        Spacer(Modifier.height(space_1x))
    }
    // Unlike the value, the label stays at 14sp whether loading or not.
    Text(
        text = viewModel.label,
        modifier = Modifier
            .defaultMinSize(minWidth = space_6x)
            .placeholder(
                visible = viewModel.isLoading,
                highlight = PlaceholderHighlight.shimmer()
            ),
        style = MaterialTheme.typography.caption,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        color = textColor
    )
}
