/*
 * Holds the list screen's state, a placeholder flag and the page model.
 */
package com.dortaro.supply.backenddriven.list

import com.dortaro.supply.app.network.response.backenddriven.BDListPage

data class BDListState(
    val placeHolder: Boolean = true,
    val model: BDListPage = BDListPage()
)
