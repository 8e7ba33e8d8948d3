package com.dortaro.supply.earningsv2.ui

import com.dortaro.suppply.ui.model.StringWrapper

/**
 * iconRes defaults to null, so a cell can be built without an icon.
 */
data class CellItem(
  val title: StringWrapper,
  val value: String,
  val iconRes: Int? = null,
)
