/*
 * Groups a report form into titled sections, each holding a list of expandable radio selection
 * models.
 */
package com.dortaro.supply.onsite_repair.report

import com.dortaro.suppply.ui.widget.ExpandableRadioSelectionModel

data class FormModel(
    val sections: List<Section>,
) {
    data class Section(
        val title: String,
        val models: List<ExpandableRadioSelectionModel>,
    )
}
