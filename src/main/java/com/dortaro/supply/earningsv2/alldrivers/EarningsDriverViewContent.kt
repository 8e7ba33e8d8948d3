/*
 * Renders the all-drivers earnings screen from an EarningsAllDriversState: a full-screen
 * ConstraintLayout with a back button, a title and subtitle, a scrolling driver list, and a
 * loading overlay while the state says it is loading. User actions go out through the EventStream.
 * The back button sends TapBackButton, and the same stream is handed to every driver row through
 * itemRow. Apart from the remembered scroll position, the function keeps no state and redraws
 * whatever state it is given.
 */
package com.dortaro.supply.earningsv2.alldrivers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.LoadingDialog

@Composable
internal fun EarningsDriverView(
    state: EarningsAllDriversState,
    theme: ThemeType?,
    eventStream: EventStream<EarningsAllDriversEvent>
) {
    ConstraintLayout(Modifier.fillMaxSize()) {
        // loadingRef is given constraints only while state.isLoading is true; otherwise it is
        // never attached to a child.
        val (backButton, titleCol, recyclerRef, loadingRef) = createRefs()
        // Measured from the absolute right, so this space_8x margin stays on the right side even
        // in right-to-left layouts.
        val guideL = createGuidelineFromAbsoluteRight(space_8x)

        // The back button is pinned to the top-start corner and anchors the title column, so
        // moving it moves the title too.
        BackButton(
            Modifier.constrainAs(backButton) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            onClick = { eventStream.notify(EarningsAllDriversEvent.TapBackButton) }
        )

        if (state.isLoading) {
            // Centred on the whole layout. theme may be null, which counts as not light, as in
            // isLightTheme.
            LoadingDialog(
                Modifier.constrainAs(loadingRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                theme?.isLightTheme() ?: false
            )
        }

        // The title column is top-aligned with the back button and runs from its end to the right
        // guideline. With preferredWrapContent it wraps its text but does not grow past those two
        // anchors.
        Column(
            Modifier.constrainAs(titleCol) {
                top.linkTo(backButton.top)
                start.linkTo(backButton.end)
                end.linkTo(guideL)
                width = Dimension.preferredWrapContent
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title text comes from a string resource through LocalContext, and its 18.sp size
            // overrides the size in the h4 style.
            Text(
                text = LocalContext.current.getString(R.string.all_driver),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = limeTypography.h4,
                fontSize = 18.sp,
                color = MaterialTheme.colors.limePrimaryText
            )
            // The subtitle text is taken directly from the state, and its 14.sp size overrides the
            // size in the h5 style.
            Text(
                text = state.subtitle,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = limeTypography.h5,
                color = MaterialTheme.colors.limeSecondaryText,
                fontSize = 14.sp
            )
        }

        // The list spans the full width from the title's bottom to the parent's bottom. Because
        // both dimensions use fillToConstraints, it takes exactly that space instead of measuring
        // its rows.
        LazyColumn(
            Modifier.constrainAs(recyclerRef) {
                top.linkTo(titleCol.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)

                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            state = rememberLazyListState()
        ) {
            // The row count comes from the list's size, so rows are read by index from the same
            // list.
            items(state.driverListItems.size) { itemRow(state.driverListItems[it], eventStream) }

            // This footer item is always added, so 10 drivers give 11 list items. Only what the
            // footer shows depends on the state.
            item {
                // Both conditions must hold: when nextPage is null, no spinner is shown even if
                // isPaginationLoading is true.
                if (
                    state.nextPage != null && state.isPaginationLoading
                ) {
                    // The row has a fixed size of 36dp by 36dp, so its centring applies only
                    // inside that box.
                    Row(
                        modifier = Modifier
                            .size(36.dp)
                            .background(color = Color.Transparent),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // The spinner is drawn in black whatever the theme is.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(36.dp)
                                .background(color = Color.Transparent),
                            color = Color.Black
                        )
                    }
                }
            }
        }
    }
}
