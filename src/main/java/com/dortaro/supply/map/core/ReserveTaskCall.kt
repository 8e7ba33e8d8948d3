/*
 * Reserves a task for the given token through the interactor's network service and returns the
 * server's response unchanged.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.app.network.response.map.ReserveTaskResponse

internal class ReserveTaskCall(
    private val interactor: MapCoreInteractor,
    private val token: String
) {
    suspend operator fun invoke(): ReserveTaskResponse =
        interactor.networkManager.service.reserveTask(token)
}
