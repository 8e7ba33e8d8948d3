/*
 * Handles a tap on one map quick filter by working out new values for the task, drop spot and
 * reserved flags. It starts a background coroutine on the interactor's scope that saves all three
 * values and then refreshes the map. It also pushes the new state to the interactor's state
 * stream. Reserved acts apart from the other two: toggling tasks or hotspots always leaves it off,
 * and toggling it sets both others to its opposite.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.domain.app.map.MapQuickFilter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts on the current state rather than returning a new one: it yields Unit and publishes its
 * result itself through setState.
 */
internal class QuickFilterToggle(
    private val filter: MapQuickFilter,
    private val interactor: MapCoreInteractor,
) : (MapCoreState) -> Unit {

    override fun invoke(state: MapCoreState) {
        val newState = when (filter) {
            // Example: task false, drop spot false, reserved true gives task true, drop spot true,
            // reserved false; with reserved already false, drop spot keeps its value.
            MapQuickFilter.TASKS -> {
                val newTaskvalue = !state.taskQuickFilter
                val newDropspotValue =
                    when (state.reservedQuickFilter) {
                        true -> true
                        else -> state.dropspotQuickFilter
                    }
                // Both branches give false, so a tasks toggle always leaves reserved off.
                val newReservedValue = when (state.reservedQuickFilter) {
                    true -> false
                    else -> state.reservedQuickFilter
                }

                // Save
                with(interactor) {
                    // This coroutine is not awaited, so setState below runs before the saves
                    // finish; fetchMap runs only after all three saves have returned.
                    coroutineScope.launch(Dispatchers.IO) {
                        supplyOneDataStoreController.saveReservedQuickFilter(newReservedValue)
                        supplyOneDataStoreController.saveTaskQuickFilter(newTaskvalue)
                        supplyOneDataStoreController.saveDropSpotQuickFilter(newDropspotValue)

                        // Refresh the map
                        fetchMap()
                    }
                }

                state.copy(
                    taskQuickFilter = newTaskvalue,
                    dropspotQuickFilter = newDropspotValue,
                    reservedQuickFilter = newReservedValue,
                )
            }
            // Mirrors the tasks case, with drop spot flipped and task forced on when reserved was
            // set.
            MapQuickFilter.HOTSPOTS -> {
                val newDropspotValue = !state.dropspotQuickFilter
                val newTaskValue = when (state.reservedQuickFilter) {
                    true -> true
                    else -> state.taskQuickFilter
                }
                val newReservedValue = when (state.reservedQuickFilter) {
                    true -> false
                    else -> state.reservedQuickFilter
                }

                with(interactor) {
                    coroutineScope.launch(Dispatchers.IO) {
                        supplyOneDataStoreController.saveReservedQuickFilter(newReservedValue)
                        supplyOneDataStoreController.saveTaskQuickFilter(newTaskValue)
                        supplyOneDataStoreController.saveDropSpotQuickFilter(newDropspotValue)

                        // Refresh the map
                        fetchMap()
                    }
                }

                state.copy(
                    taskQuickFilter = newTaskValue,
                    dropspotQuickFilter = newDropspotValue,
                    reservedQuickFilter = newReservedValue,
                )
            }
            MapQuickFilter.RESERVED -> {
                // Turning reserved on clears task and drop spot, and turning it off sets both
                // true; e.g. reserved false gives reserved true, task false, drop spot false.
                val newReservedValue = !state.reservedQuickFilter
                val newTaskValue = !newReservedValue
                val newDropspotValue = newTaskValue

                with(interactor) {
                    coroutineScope.launch(Dispatchers.IO) {
                        supplyOneDataStoreController.saveReservedQuickFilter(newReservedValue)
                        supplyOneDataStoreController.saveTaskQuickFilter(newTaskValue)
                        supplyOneDataStoreController.saveDropSpotQuickFilter(newDropspotValue)

                        // Refresh the map
                        fetchMap()
                    }
                }

                state.copy(
                    taskQuickFilter = newTaskValue,
                    dropspotQuickFilter = newDropspotValue,
                    reservedQuickFilter = newReservedValue,
                )
            }
        }

        // Runs straight away on the calling thread, whether or not the background saves or the
        // refresh later succeed.
        interactor.stateStream.setState(newState)
    }
}
