/*
 * Click handler that sends HomeEvent.ItemSelected with BottomBarItem.USER to eventStream each time
 * it runs, without checking any state.
 */
package com.dortaro.supply.home.bottombar

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.home.HomeEvent

internal class BottomBarViewLambda1_16(
    private val eventStream: EventStream<HomeEvent>,
) :
    Function0<Unit> {
    override fun invoke() {
        eventStream.notify(event = HomeEvent.ItemSelected(item = BottomBarItem.USER))
    }
}
