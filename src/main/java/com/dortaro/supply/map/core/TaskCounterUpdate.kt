/*
 * Wraps the given counter view model in a TaskCounterUpdateState reducer and passes it to
 * applyState on the interactor's state stream.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel

class TaskCounterUpdate(private val interactor: MapCoreInteractor) {
    suspend operator fun invoke(viewModel: MapTaskCounterViewModel) =
        interactor.stateStream.applyState(TaskCounterUpdateState(viewModel))
}
