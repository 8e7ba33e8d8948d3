/*
 * Cancels a task reservation by sending the model's taskId to the interactor's network service.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.app.network.response.map.ReserveTaskResponse
import com.dortaro.supply.map.core.ui.UnreserveModel

internal class UnreserveTaskCall(
    private val interactor: MapCoreInteractor,
    private val unreserveModel: UnreserveModel
) {
    /**
     * Returns the same ReserveTaskResponse type that ReserveTaskCall returns.
     */
    suspend operator fun invoke(): ReserveTaskResponse =
        interactor.networkManager.service.unreserveTask(unreserveModel.taskId)
}
