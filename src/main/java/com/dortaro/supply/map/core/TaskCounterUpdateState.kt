/*
 * Reducer that installs a new task counter view model but keeps the minimize flag already in
 * state.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.map.core.ui.MapTaskCounterViewModel

class TaskCounterUpdateState(
    private val viewModel: MapTaskCounterViewModel
    ) : (MapCoreState) -> MapCoreState {

    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        taskCounterViewModel = viewModel.copy(minimize = state.taskCounterViewModel.minimize)
    )
}
