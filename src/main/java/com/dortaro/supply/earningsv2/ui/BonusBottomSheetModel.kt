/*
 * Holds the data for a bonus bottom sheet: a subtitle plus a list of bonus entries, each with an
 * id, an amount and a creation time.
 */
package com.dortaro.supply.earningsv2.ui

import com.dortaro.suppply.ui.list.ListItemModel

data class BonusBottomSheetModel(
  val subtitle: String,
  val list: List<ListItemModel<BonusItem>>,
) {
  data class BonusItem(
    val id: String,
    val amount: String,
    val creationTime: String,
  )
}
