/*
 * Emits the stored counter view model into the listener's shared flow rather than changing
 * MapCoreState itself; being a suspend call, it needs a coroutine.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel

class UpdateTaskCounter(
    private val listener: MapCoreInteractor.TaskMDPListener,
    private val viewModel: MapTaskCounterViewModel
    ) {

    suspend operator fun invoke() {
        listener._updateTaskCounterSharedFlow.emit(viewModel)
    }
}
