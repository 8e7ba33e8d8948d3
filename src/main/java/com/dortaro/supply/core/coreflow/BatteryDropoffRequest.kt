/*
 * Wraps the dropoff service call as a suspend function object that the network manager can run.
 * Invoking it sends only the IDs of the card's batteries.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.BatteryResponse
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import retrofit2.Response

class BatteryDropoffRequest(private val interactor: CoreFlowInteractor, private val item: BatteryCardModel) :
    suspend () -> Response<BatteryResponse> {

    override suspend fun invoke(): Response<BatteryResponse> {
        return interactor.networkManager.service.dropoffBatteries(item.batteries.map { it.id })
    }
}
