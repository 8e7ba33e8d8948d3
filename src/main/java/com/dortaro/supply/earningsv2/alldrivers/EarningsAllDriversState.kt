/*
 * Immutable snapshot that the screen renders; the defaults describe an idle, empty screen with no
 * title, no driver rows and a null nextPage.
 */
package com.dortaro.supply.earningsv2.alldrivers

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.suppply.ui.list.ListItemModel

data class EarningsAllDriversState(
    val isLoading: Boolean = false,
    val title: String = "",
    val subtitle: String = "",
    val driverListItems: List<ListItemModel<EarningsDriver>> = emptyList(),
    val nextPage: Int? = null,
    val isPaginationLoading: Boolean = false,
)
