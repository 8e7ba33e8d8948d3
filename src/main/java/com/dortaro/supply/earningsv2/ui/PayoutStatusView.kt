/*
 * Renders a payout status as a flat, rounded card holding the title, with an optional caption
 * centred beneath it, and maps each PayoutStatus to a localized label. The getCopy extension gives
 * a string suited to the title slot. Colours, spacing and typography all come from the shared lime
 * UI module.
 */
package com.dortaro.supply.earningsv2.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dortaro.supply.domain.app.earnings.PayoutStatus
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.font.subtitle4
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x

@Composable
fun PayoutStatusView(modifier: Modifier = Modifier, title: String, subtitle: String?) {
    // Centring horizontally keeps a caption narrower or wider than the card aligned under the
    // card's middle.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Zero elevation leaves the card flat, so only the dark background and rounded corners set
        // it apart.
        Card(
            modifier = Modifier,
            shape = RoundedCornerShape(space_1x),
            backgroundColor = MaterialTheme.colors.limeDarkBG,
            elevation = space_0x,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(
                    horizontal = space_1_5x,
                    vertical = space_0_5x
                ),
                color = MaterialTheme.colors.limeSecondaryText,
                style = limeTypography.subtitle4
            )
        }

        // Both null and empty subtitles are skipped, so no blank Text adds height below the card;
        // the inner let only unwraps the nullable type for the compiler.
        if (subtitle.isNullOrEmpty().not()) {
            subtitle?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.limeSecondaryText,
                    style = limeTypography.caption,
                )
            }
        }
    }
}

/**
 * The when has no else branch, so a new PayoutStatus value will not compile until it gets a label
 * here. Some statuses share a label: PENDING and CREATED both show pending, and
 * TO_BE_PAID_EXTERNALLY and MAILED both show paid_outside.
 */
fun PayoutStatus.getCopy(context: Context): String {
    return when (this) {
        PayoutStatus.PENDING -> context.getString(R.string.pending)
        PayoutStatus.CREATED -> context.getString(R.string.pending)
        PayoutStatus.TRANSFER_PAID -> context.getString(R.string.paid)
        PayoutStatus.TO_BE_PAID_EXTERNALLY -> context.getString(R.string.paid_outside)
        PayoutStatus.MAILED -> context.getString(R.string.paid_outside)
        PayoutStatus.TRANSFER_FAILED -> context.getString(R.string.failed)
        PayoutStatus.TRANSFER_REVERSED -> context.getString(R.string.reversed)
        PayoutStatus.BLOCKED -> context.getString(R.string.blocked)
        PayoutStatus.UNKNOWN -> context.getString(R.string.unknown)
    }
}
