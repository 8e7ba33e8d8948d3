/*
 * Holds the earnings history screen's state, starting as page loading with an empty list.
 */
package com.dortaro.supply.earnings.history

data class EarningsHistoryState(
  val isLoadingPage: Boolean = true,
  val isLoadingDetail: Boolean = false,
  val historyList: EarningsHistoryViewModel = EarningsHistoryViewModel(title = "", records = listOf()),
  val requestId: String = "",
)
