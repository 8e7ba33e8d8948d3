/*
 * One chart entry: numeric value, display text, label and optional payload of type T.
 */
package com.dortaro.suppply.ui.components.barchart

data class BarChartModel<T>(
  val data : T? = null,
  val value: Double,
  val displayText: String,
  val label: String,
)
