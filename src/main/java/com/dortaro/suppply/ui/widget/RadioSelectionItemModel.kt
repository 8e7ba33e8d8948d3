package com.dortaro.suppply.ui.widget

/**
 * One choice of a RadioSelection: id is what selection stores and reports, text is what shows.
 */
data class RadioSelectionItemModel(
    val id: String,
    val text: String,
)
