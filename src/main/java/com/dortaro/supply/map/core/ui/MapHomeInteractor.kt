/*
 * Callbacks for collect, dropoff and map mode changes on the map home screen.
 */
package com.dortaro.supply.map.core.ui

interface MapHomeInteractor {
    fun collectButtonClicked(taskId: String)
    fun dropoffButtonClicked(tokenAndType: Pair<String, String>)
    fun mapModeChanged(mapMode: String)
}
