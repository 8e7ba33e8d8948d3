/*
 * Defines the fixed set of filter entry kinds, each carrying an id through the sealed parent so a
 * `when` over an item can cover every variant. Two pair a title with pill or image-card models;
 * the third describes a float range.
 */
package com.dortaro.supply.map.filter.ui.model

import androidx.compose.runtime.MutableState
import com.dortaro.suppply.ui.components.multiselectionimagecard.ImageCardModel
import com.dortaro.suppply.ui.components.multiselectionpills.PillButtonModel
import com.dortaro.suppply.ui.widget.BoundType
import com.dortaro.suppply.ui.widget.SliderLabelPosition
import kotlin.ranges.ClosedFloatingPointRange

sealed class MapFilterItem(open val id: String) {

    data class MultiSelectPills(
        override val id: String,
        val title: String,
        val pills: List<PillButtonModel>,
    ) : MapFilterItem(id)

    data class MultiSelectImageCard(
        override val id: String,
        val title: String,
        val images: List<ImageCardModel>,
    ) : MapFilterItem(id)

    /**
     * Both ranges are MutableState, so composables reading them recompose when either is replaced;
     * labelTextOf defaults to null.
     */
    data class RangeBar(
        override val id: String,
        val title: String,
        val startType: BoundType,
        val endType: BoundType,
        val currentRange: MutableState<ClosedFloatingPointRange<Float>>,
        val allowedRange: MutableState<ClosedFloatingPointRange<Float>>,
        val increment: Int,
        val labelTextOf: ((fraction: Float, position: SliderLabelPosition) -> String)? = null
    ) : MapFilterItem(id)
}
