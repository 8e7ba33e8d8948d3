/*
 * Holds one label-value pair for InfoView, optionally flagged as still loading.
 */
package com.dortaro.suppply.ui.widget

data class InfoViewViewModel(
    val label: String,
    val value: String,
    val isLoading: Boolean = false
)
