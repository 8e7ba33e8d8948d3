/*
 * Suspending call that asks the interactor's network service for one map icon's bottom sheet,
 * passing the icon's token and type.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.app.network.response.map.BottomSheetResponse
import com.dortaro.supply.domain.app.map.MapIcon

internal class FetchBottomSheetResponse(
    private val interactor: MapCoreInteractor,
    private val icon: MapIcon
) {

    suspend operator fun invoke(): BottomSheetResponse = with(interactor) {
        networkManager.service.fetchMapBottomSheet(icon.token, icon.type.type)
    }
}
