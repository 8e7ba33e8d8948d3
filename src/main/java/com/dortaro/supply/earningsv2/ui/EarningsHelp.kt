/*
 * Renders a scrollable earnings help screen: a header row with a title and a close button,
 * followed by six titled text sections whose strings all come from resources. EarningsHelp lays
 * out the sections in a fixed order, and each one is drawn by EarningsHelpTextSection. That
 * section composable has no container of its own, so it relies on the calling Column to stack its
 * pieces. Closing is handled entirely by the caller through the closeButtonClicked callback, and
 * the screen keeps no state besides its scroll position.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.widget.CloseButton
import com.dortaro.supply.earningsv2.R

/**
 * Earnings Info/help page.
 */
@Composable
fun EarningsHelp(
    modifier: Modifier = Modifier,
    closeButtonClicked: () -> Unit,
) {

    // Height is a fraction of the device screen height rather than of the parent, e.g. a
    // 800dp-tall screen gives 800 × 0.85 = 680dp. The Column scrolls vertically, so sections
    // that exceed this height remain reachable.
    Column(
        modifier = modifier
            .height((LocalConfiguration.current.screenHeightDp * SCREEN_HEIGHT_PERCENTAGE).dp)
            .verticalScroll(rememberScrollState())
            .padding(space_3x),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row keeps the title and the close button top-aligned with each other.
        Row(modifier = Modifier, verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(R.string.earnings_information),
                style = limeTypography.h4
            )

            // A weighted spacer takes all the width left in the Row, pushing CloseButton to the
            // trailing edge whatever the title's length.
            Spacer(modifier = Modifier.weight(1f))

            // A click only forwards to closeButtonClicked, so hiding this screen is up to the
            // caller.
            CloseButton(onClick = { closeButtonClicked.invoke() })
        }

        // The gap below the header is space_2x, while the sections are separated by space_3x.
        Spacer(modifier = Modifier.height(space_2x))

        EarningsHelpTextSection(
            title = stringResource(R.string.how_do_i_get_paid),
            body = stringResource(R.string.how_do_i_get_paid_body)
        )

        Spacer(modifier = Modifier.height(space_3x))

        EarningsHelpTextSection(
            title = stringResource(R.string.how_are_days_calculated),
            body = stringResource(R.string.how_are_days_calculated_body)
        )

        Spacer(modifier = Modifier.height(space_3x))

        EarningsHelpTextSection(
            title = stringResource(R.string.when_will_i_get_paid),
            body = stringResource(R.string.when_will_i_get_paid_body)
        )

        Spacer(modifier = Modifier.height(space_3x))

        EarningsHelpTextSection(
            title = stringResource(R.string.what_if_a_task_is_missing),
            body = stringResource(R.string.what_if_a_task_is_missing_body)
        )

        Spacer(modifier = Modifier.height(space_3x))

        EarningsHelpTextSection(
            title = stringResource(R.string.what_if_my_payment_fails),
            body = stringResource(R.string.what_if_my_payment_fails_body)
        )

        Spacer(modifier = Modifier.height(space_3x))

        // No spacer follows this final disclaimer section, so only the Column's padding sits below
        // it.
        EarningsHelpTextSection(
            title = stringResource(R.string.earning_help_disclaimer),
            body = stringResource(R.string.earning_help_disclaimer_body)
        )
    }
}

/**
 * The title, spacer and body are emitted straight into the caller's layout, so they stack
 * vertically only because EarningsHelp places them in a Column.
 */
@Composable
fun EarningsHelpTextSection(title: String, body: String) {
    Text(text = title, style = limeTypography.subtitle3)

    Spacer(modifier = Modifier.height(space_1x))

    // The body uses the secondary text colour and the caption style to set it apart from its
    // title.
    Text(
        text = body,
        color = MaterialTheme.colors.limeSecondaryText,
        style = limeTypography.caption
    )
}

/**
 * Any value of zero or below gives the help Column no visible height.
 */
private const val SCREEN_HEIGHT_PERCENTAGE = 0.85

@Preview
@Composable
fun EarningsHelpPreview() {
    // A full-size Surface gives the preview a background, and the close callback does nothing.
    Surface(modifier = Modifier.fillMaxSize()) {
        EarningsHelp(closeButtonClicked = {})
    }
}
