/*
 * Shows a penalty's issue as a title beside a close button, with its description below in
 * secondary caption text. PenaltyView accepts a nullable EarningsPenalty and shows empty text for
 * whichever value is missing. The caller handles dismissal through the click callback.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dortaro.supply.app.network.response.earningsv2.EarningsPenalty
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.widget.CloseButton

@Composable
fun PenaltyView(
    modifier: Modifier = Modifier,
    penalty: EarningsPenalty?,
    closeButtonClicked: () -> Unit,
) {
    Column(
        modifier = modifier.padding(start = space_3x, top = space_3x, end = space_3x, bottom = space_6x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // When penalty is null the title is empty, so the row still lays out with just the
            // close button.
            Text(
                text = penalty?.issue ?: "",
                style = limeTypography.h4
            )
            // The weighted Spacer takes all remaining row width, pushing the close button to the
            // far end.
            Spacer(modifier = Modifier.weight(1f))
            // The view keeps no dismissed state, so hiding it is up to the caller.
            CloseButton { closeButtonClicked() }
        }
        Text(
            text = penalty?.description ?: "",
            color = MaterialTheme.colors.limeSecondaryText,
            style = limeTypography.caption
        )
    }
}

@Preview
@Composable
fun PenaltyViewPreview() {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Passing null previews the empty-text layout.
        PenaltyView(penalty = null, closeButtonClicked = {})
    }
}
