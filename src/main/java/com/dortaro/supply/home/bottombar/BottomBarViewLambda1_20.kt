/*
 * Click handler that sends HomeEvent.ItemSelected with BottomBarItem.SCAN to eventStream each time
 * it is invoked, with no condition.
 */
package com.dortaro.supply.home.bottombar

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.home.HomeEvent

internal class BottomBarViewLambda1_20(
    private val eventStream: EventStream<HomeEvent>,
) :
    Function0<Unit> {
    override fun invoke() {
        eventStream.notify(event = HomeEvent.ItemSelected(item = BottomBarItem.SCAN))
    }
}
