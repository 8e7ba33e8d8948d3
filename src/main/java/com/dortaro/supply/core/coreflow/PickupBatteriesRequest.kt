/*
 * Sends the ids of every battery on the given card to the pickupBatteries service call and returns
 * the Retrofit response as it is.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.BatteryResponse
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import retrofit2.Response

internal class PickupBatteriesRequest(
    private val interactor: CoreFlowInteractor,
    private val item: BatteryCardModel
) {
    /**
     * HTTP error codes come back inside the Response instead of as exceptions, so the caller must
     * check the result.
     */
    suspend operator fun invoke(): Response<BatteryResponse> =
        interactor.networkManager.service.pickupBatteries(item.batteries.map { it.id })
}
