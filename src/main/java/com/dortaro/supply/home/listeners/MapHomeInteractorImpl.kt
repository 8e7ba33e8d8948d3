/*
 * Turns map-screen callbacks into state and hot flows. The mode is kept in a field, and each
 * button click is emitted on its own shared flow for collectors elsewhere.
 */
package com.dortaro.supply.home.listeners

import com.dortaro.supply.map.core.ui.MapHomeInteractor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MapHomeInteractorImpl : MapHomeInteractor {
    var mapMode: String = ""
    /**
     * With no replay or buffer, a click emitted while nothing collects is dropped.
     */
    val collectButtonClicked = MutableSharedFlow<String>()
    val dropoffButtonClicked = MutableSharedFlow<Pair<String, String>>()

    override fun mapModeChanged(mapMode: String) {
        this.mapMode = mapMode
    }

    override fun collectButtonClicked(taskId: String) {
        // Each click builds a new main-thread scope, so emission happens asynchronously after this
        // method returns.
        MainScope().launch {
            collectButtonClicked.emit(taskId)
        }
    }

    override fun dropoffButtonClicked(tokenAndType: Pair<String, String>) {
        MainScope().launch {
            dropoffButtonClicked.emit(tokenAndType)
        }
    }
}
