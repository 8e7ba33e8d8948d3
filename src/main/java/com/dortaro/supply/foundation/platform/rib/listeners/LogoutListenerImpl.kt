/*
 * Turns each logout call into a Unit emission on logoutFlow, launched on the main dispatcher.
 */
package com.dortaro.supply.foundation.platform.rib.listeners

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class LogoutListenerImpl : LogoutListener {

    /**
     * No replay, so a logout emitted while nobody collects is lost.
     */
    private val _logoutFlow = MutableSharedFlow<Unit>()
    val logoutFlow: SharedFlow<Unit> = _logoutFlow

    override fun logout() {
        MainScope().launch {
            _logoutFlow.emit(Unit)
        }
    }
}
