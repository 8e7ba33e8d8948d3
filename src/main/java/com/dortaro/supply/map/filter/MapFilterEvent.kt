package com.dortaro.supply.map.filter

/**
 * User interactions with the map filter screen, which can modify the screen
 * state.
 */
sealed class MapFilterEvent {
    /**
     * User clicked apply button
     */
    object ApplyButtonClicked : MapFilterEvent()

    /**
     * User clicked reset button
     */
    object ResetButtonClicked : MapFilterEvent()


    /**
     * User clicked close button
     */
    object CloseButtonClicked : MapFilterEvent()

    /**
     * User interactions with a range filter, which changes this [filterId] filter range to [lower]
     * and [upper].
     */
    data class RangeModified(
        val filterId: String,
        val lower: Float?,
        val upper: Float?
    ) : MapFilterEvent()

    /**
     * User deselected or selected a filter option with [selection] value in this [filterId] filter.
     */
    data class MultiSelectionClicked(
        val filterId: String,
        val selection: String,
        val selected: Boolean
    ) : MapFilterEvent()

}
