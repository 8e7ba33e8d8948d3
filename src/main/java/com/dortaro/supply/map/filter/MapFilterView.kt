/*
 * Draws the map filter sheet from the observed MapFilterState and turns user actions into
 * MapFilterEvent notifications on the event stream. Each emitted state recomposes the sheet, and
 * MapFilterSectionItem walks every tab's items, rendering each one by its kind as a pill,
 * image-card or range-slider section. Pill taps and finished slider drags notify the stream
 * directly, while the reset and apply buttons get click handlers built from the same stream. Range
 * sliders also write the dragged range back into the item's currentRange holder.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.supply.map.filter

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.map.R
import com.dortaro.supply.map.filter.ui.MapFilterSection
import com.dortaro.supply.map.filter.ui.model.MapFilterItem
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_4x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.components.multiselectionimagecard.MultiSelectionImageCard
import com.dortaro.suppply.ui.components.multiselectionpills.MultiSelectionPills
import com.dortaro.suppply.ui.theme.NoRippleTheme
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton

// Share of the screen height taken by the filter view
private const val SCREEN_HEIGHT_PERCENTAGE = 0.85

/**
 * Sizes the sheet as a share of the screen height, so a screen 800dp tall gives 680dp (800 ×
 * 0.85), with the filter list above the two buttons.
 */
@Composable
fun MapFilterView(
    theme: ThemeType,
    stateStream: StateStream<MapFilterState>,
    eventStream: EventStream<MapFilterEvent>
) {
    // Despite its name, this holds the whole MapFilterState, and any new emission from the stream
    // recomposes everything below.
    val list by stateStream.observe().collectAsState()

    LimeTheme(theme.isLightTheme()) {
        val context = LocalContext.current
        // This shadows the theme parameter with the Material colors, and it only gets LimeTheme's
        // palette because it is read inside that block.
        val theme = MaterialTheme.colors
        ConstraintLayout(
            Modifier
                .background(theme.limeLightBG)
                .padding(space_2x)
                .height((LocalConfiguration.current.screenHeightDp * SCREEN_HEIGHT_PERCENTAGE).dp)
                .fillMaxWidth()
        ) {
            // Reset and apply are each constrained against the other, so all three refs must be
            // created together before either button is laid out.
            val (filterBar, applyFiltersBtn, resetFiltersBtn) = createRefs()
            // Scrolls both ways so sections taller or wider than the sheet can still be reached.
            Row(
                modifier = Modifier
                    .constrainAs(filterBar) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .verticalScroll(rememberScrollState())
                    .horizontalScroll(rememberScrollState())
            ) {
                Column {
                    MapFilterSectionItem(list, context, eventStream)
                }
            }
            // Its constraint block also receives the current state, so the button's placement is
            // rebuilt on every state change.
            LimeButton(
                modifier = Modifier.constrainAs(resetFiltersBtn, ResetButtonConstraints(applyFiltersBtn, list)),
                text = stringResource(R.string.reset),
                style = ButtonStyle.SECONDARY_LARGE,
                onClick = ResetButtonClick(eventStream)
            )
            LimeButton(
                modifier = Modifier.constrainAs(applyFiltersBtn, ApplyButtonConstraints(resetFiltersBtn, list)),
                text = stringResource(R.string.apply),
                style = ButtonStyle.PRIMARY_LARGE,
                onClick = ApplyButtonClick(eventStream)
            )
        }
    }
}

/**
 * No callback is passed to the image cards here, so this section sends no event.
 */
@Composable
internal fun MultiSelectImageCard(card: MapFilterItem.MultiSelectImageCard) {
    MapFilterSection(card.title) {
        MultiSelectionImageCard(card.images)
    }
}

@Composable
internal fun MultiSelectPills(
    stream: EventStream<MapFilterEvent>,
    pills: MapFilterItem.MultiSelectPills
) {
    MapFilterSection(pills.title) {
        // The selection object is built on every recomposition, binding the tapped pill to this
        // filter's id.
        MultiSelectionPills(pills.pills, MultiSelectPillsSelection(stream, pills))
    }
}

@Composable
internal fun RangeBar(
    stream: EventStream<MapFilterEvent>,
    bar: MapFilterItem.RangeBar
) {

    // Turns off the ripple for this section, which includes the slider thumbs.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        MapFilterSection(bar.title) {
            // The thumbs move within the bar's allowed range; the filter is told once a drag ends.
            // The sheet scrolls sideways, so the slider takes the screen's width, not its parent's.
            RangeSlider(
                value = bar.currentRange.value,
                onValueChange = { bar.currentRange.value = it },
                valueRange = bar.allowedRange.value,
                onValueChangeFinished = {
                    stream.notify(MapFilterEvent.RangeModified(bar.id, bar.currentRange.value.start, bar.currentRange.value.endInclusive))
                },
                modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp - space_4x)
            )
        }
    }
}

/** Every filter item of every tab, one section each. */
@Composable
internal fun MapFilterSectionItem(
    state: MapFilterState,
    context: Context,
    eventStream: EventStream<MapFilterEvent>
) {
    // Sections follow tab order, then item order within each tab; a null tabData or a tab with
    // null items adds nothing.
    state.tabData?.forEach { tab ->
        tab.items?.forEach { item ->
            when (item) {
                is MapFilterItem.MultiSelectPills -> MultiSelectPills(eventStream, item)
                is MapFilterItem.MultiSelectImageCard -> MultiSelectImageCard(item)
                is MapFilterItem.RangeBar -> RangeBar(eventStream, item)
            }
        }
    }
}

/** Reports a pill tap of [pills] as a selection change of that filter. */
internal class MultiSelectPillsSelection(
    private val stream: EventStream<MapFilterEvent>,
    private val pills: MapFilterItem.MultiSelectPills,
) : (String, Boolean) -> Unit {
    /**
     * Sends the filter id with the tapped pill's string and its new selected flag, so the receiver
     * can add or remove that one value.
     */
    override fun invoke(selection: String, selected: Boolean) {
        stream.notify(MapFilterEvent.MultiSelectionClicked(pills.id, selection, selected))
    }
}
