/*
 * Sealed events from this screen: choosing a driver, which carries its EarningsDriver, or tapping
 * back.
 */
package com.dortaro.supply.earningsv2.alldrivers

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver

sealed class EarningsAllDriversEvent {
    data class DriverSelected(val driver: EarningsDriver) : EarningsAllDriversEvent()
    object TapBackButton : EarningsAllDriversEvent()
}
