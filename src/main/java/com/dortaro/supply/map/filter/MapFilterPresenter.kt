/*
 * Builds the map filter screen's UI state from server filter definitions and pushes it into the
 * state stream that the composable view renders. presentFilters is the entry point. It resolves
 * each tab's filter ids against the filter map. Each filter then becomes either a pill group for
 * multi-selection or a range slider, seeded with the stored selections. Sliders carry a label
 * callback that formats values and marks unlimited ends. The reset-button flag is read once from
 * the data store when the presenter is built.
 */
package com.dortaro.supply.map.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.map.filter.MapFilter
import com.dortaro.supply.app.network.response.map.filter.MapFilterResponse
import com.dortaro.supply.app.network.response.map.filter.MultiSelection
import com.dortaro.supply.app.network.response.map.filter.Range
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.map.filter.ui.model.MapFilterItem
import com.dortaro.supply.map.filter.ui.model.MapFilterTabData
import com.dortaro.suppply.ui.components.multiselectionpills.PillButtonModel
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.widget.BoundType
import com.dortaro.suppply.ui.widget.SliderLabelPosition
import com.uber.rib.core.ComposePresenter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import kotlin.math.abs

class MapFilterPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<MapFilterState>,
    private val eventStream: EventStream<MapFilterEvent>
) : ComposePresenter() {

    companion object {
        private const val UNLIMITED = "unlimited"

        private const val INTEGER = "integer"
        private const val FLOAT = "float"
        private const val PERCENTAGE = "percentage"

        private const val INTEGER_FORMAT = "%1.0f"
        private const val FLOAT_FORMAT = "%.2f"
        private const val PERCENTAGE_FORMAT = "%1.0f%%"
    }

    /**
     * Blocks the constructing thread until the data store yields its first value. A missing value
     * leaves the reset button enabled, and later store changes are not picked up.
     */
    val disableResetButton = runBlocking { supplyOneDataStoreController.getDisableFilterReset().firstOrNull() ?: false }

    override val composable: @Composable () -> Unit
        get() = {
            MapFilterView(supplyOneDataStoreController.theme(), stateStream, eventStream)
        }

    /**
     * Replaces the tab list wholesale and clears the loading flag, so a second call drops the
     * previous items along with their selection states.
     */
    fun presentFilters(rawTabs: List<MapFilterResponse.Tab>, filterMap: Map<String, MapFilter>) {
        val filterTabs = generateTabs(tabs = rawTabs, filterMap = filterMap)
        stateStream.applyState { it.copy(isLoading = false, disableResetButton = disableResetButton, tabData = filterTabs) }
    }

    private fun generateTabs(tabs: List<MapFilterResponse.Tab>, filterMap: Map<String, MapFilter>): List<MapFilterTabData> {
        return tabs.map { tab ->
            val items = generateTabItems(tab.filters, filterMap)
            MapFilterTabData(title = tab.title, items = items)
        }
    }

    /**
     * Keeps the order of ids within the tab. An id with no entry in filterMap is skipped silently
     * instead of failing.
     */
    private fun generateTabItems(filterIds: Collection<String>, filterMap: Map<String, MapFilter>): List<MapFilterItem> {
        val filters = filterIds.mapNotNull(filterMap::get)

        return filters.mapNotNull(::generateTabItem)
    }

    private fun generateTabItem(filter: MapFilter): MapFilterItem {
        // The when has no else branch, so a new MapFilter subtype needs its own branch here before
        // this compiles.
        return when (filter) {
            is MultiSelection -> generateMultiSelect(filter)
            is Range -> generateRange(filter)
        }
    }

    private fun generateMultiSelect(filter: MultiSelection): MapFilterItem {
        return when (val ui = filter.ui) {
            is MultiSelection.IconButton -> generateMultiSelectPills(filter, ui)
        }
    }

    private fun generateMultiSelectPills(filter: MultiSelection, ui: MultiSelection.IconButton): MapFilterItem {
        // Each pill gets its own selection state, and a style id absent from the stored selections
        // starts unselected.
        val buttons = ui.selectionStyle.map { style ->
            generatePillButtonModel(style).also { model ->
                val isSelected = filter.data.selections[style.id] ?: false
                model.selected.value = isSelected
            }
        }

        return MapFilterItem.MultiSelectPills(
            id = filter.id,
            title = ui.title,
            pills = buttons
        )
    }

    /**
     * A null or empty icon URL yields no image, and a null colour name yields no task priority.
     * The selection starts false and the caller sets it.
     */
    private fun generatePillButtonModel(style: MultiSelection.IconButton.SelectionStyle): PillButtonModel {
        return PillButtonModel(
            id = style.id,
            text = style.title,
            selected = mutableStateOf(false), // default value
            imageResource = style.iconURL.takeIf { !it.isNullOrEmpty() }?.let(ImageResource::URLImage),
            taskPriority = priorityOf(style.colorName),
            colorName = style.colorName
        )
    }

    private fun priorityOf(colorName: String?): TaskPriority? {
        return colorName?.let(TaskPriority::fromString)
    }

    private fun generateRange(filter: Range): MapFilterItem {
        return when (val ui = filter.ui) {
            is Range.Slider -> generateRangeBar(filter, ui)
        }
    }

    private fun generateRangeBar(filter: Range, ui: Range.Slider): MapFilterItem {

        // A bound missing from the stored data falls back to the slider's own limit, so a filter
        // with no saved range shows the full allowed range.
        val upper = filter.data.upper ?: ui.max
        val lower = filter.data.lower ?: ui.min

        // A missing increment becomes 1. The label callback captures this slider's ui, so each bar
        // formats with its own limits and format.
        return MapFilterItem.RangeBar(
            id = filter.id,
            title = ui.title,
            startType = BoundType.fromString(ui.lowerType),
            endType = BoundType.fromString(ui.upperType),
            currentRange = mutableStateOf(lower.toFloat()..upper.toFloat()),
            allowedRange = mutableStateOf(ui.min.toFloat()..ui.max.toFloat()),
            increment = ui.increment?.toInt() ?: 1,
            labelTextOf = { value, position ->
                updateSliderText(value, position, ui)
            }
        )
    }

    /**
     * Prefixes "<" or ">" when an unlimited end lies within a thousandth of the range from its
     * limit. For example, min 0 and max 5000 give a tolerance of 5, so a Lower label at effective
     * value 3 with lowerType "unlimited" and integer format becomes "< 3".
     */
    private fun updateSliderText(value: Float, position: SliderLabelPosition, ui: Range.Slider): String {
        val adjustedValue = ui.effectiveValueOf(value = value)
        var text = sliderTextFormatOf(ui.format)
        val oneThousandthOfRange = (ui.max - ui.min) / 1_000

        if (position == SliderLabelPosition.Lower && abs(adjustedValue - ui.min) < oneThousandthOfRange && ui.lowerType == UNLIMITED) {
            // display the lowest possible value as the lowest value available && less than
            text = "< $text"
        } else if (position == SliderLabelPosition.Upper && abs(adjustedValue - ui.max) < oneThousandthOfRange && ui.upperType == UNLIMITED) {
            // display the max possible value as the highest value available && greater than
            text = "> $text"
        }
        // The prefix is part of the format string, and String.format fills the number in using the
        // default locale. The percentage format prints the value as given, so 45 becomes "45%".
        return String.format(text, adjustedValue)
    }

    /**
     * Any other format name falls back to whole-number formatting.
     */
    private fun sliderTextFormatOf(formatName: String): String {
        return when (formatName) {
            INTEGER -> INTEGER_FORMAT
            FLOAT -> FLOAT_FORMAT
            PERCENTAGE -> PERCENTAGE_FORMAT
            else -> INTEGER_FORMAT
        }
    }
}
