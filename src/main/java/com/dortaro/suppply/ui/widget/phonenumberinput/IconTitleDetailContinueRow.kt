/*
 * Draws a full-width, rounded, tappable row showing an icon, a title, a right-aligned subtitle and
 * a chevron. Everything shown comes from the IconTitleDetailContinueRowViewModel. A tap anywhere
 * on the row passes that model's id to onClick, so the caller decides what the tap leads to.
 */
package com.dortaro.suppply.ui.widget.phonenumberinput

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.widget.LimeImage

/**
 * Holds no state and reads the model on each recomposition, so passing a new model instance is the
 * only way to change what the row shows.
 */
@Composable
fun IconTitleDetailContinueRow(
    viewModel: IconTitleDetailContinueRowViewModel,
    onClick: (String) -> Unit
) {
    // Modifier order matters here: background comes before padding so the coloured shape also
    // covers the padding, and clickable comes before padding so taps on the vertical padding still
    // count.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = MaterialTheme.colors.limeLightBG,
                shape = RoundedCornerShape(space_2_5x)
            )
            .clickable { onClick(viewModel.id) }
            .padding(vertical = space_1x),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LimeImage(
            viewModel.icon,
            modifier = Modifier
                .wrapContentSize()
                .padding(start = space_2x)
        )
        Text(
            modifier = Modifier
                .padding(start = space_2x)
                .wrapContentSize(),
            text = viewModel.title,
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.subtitle3
        )

        // weight(1f) gives this text all the width left after its fixed-size siblings, which
        // pushes the chevron to the far right; TextAlign.End then keeps the subtitle next to the
        // chevron.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = space_1x),
            textAlign = TextAlign.End,
            text = viewModel.subtitle,
            color = MaterialTheme.colors.limeSecondaryText,
            style = MaterialTheme.typography.subtitle3
        )

        // A null content description marks the chevron as decorative for accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_right_chevron),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .padding(end = space_2x)
        )
    }
}
