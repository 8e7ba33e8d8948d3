/*
 * Click handler that sends one HomeEvent.ItemSelected to eventStream, with the item chosen from
 * state.enableTools.
 */
package com.dortaro.supply.home.bottombar

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.home.HomeEvent
import com.dortaro.supply.home.HomeState

internal class BottomBarViewLambda1_11(
    private val state: HomeState,
    private val eventStream: EventStream<HomeEvent>,
) :
    Function0<Unit> {
    override fun invoke() {
        // Reads the HomeState captured at construction: TOOLS when enableTools is true, EARNINGS
        // otherwise.
        if (state.enableTools) {
            eventStream.notify(event = HomeEvent.ItemSelected(item = BottomBarItem.TOOLS))
        } else eventStream.notify(event = HomeEvent.ItemSelected(item = BottomBarItem.EARNINGS))
    }
}
