/*
 * Click callback that sends HomeEvent.ItemSelected for BottomBarItem.MAP to the home event stream
 * each time it runs.
 */
package com.dortaro.supply.home.bottombar

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.home.HomeEvent

internal class SelectMapItem(
    private val eventStream: EventStream<HomeEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(HomeEvent.ItemSelected(item = BottomBarItem.MAP))
    }
}
