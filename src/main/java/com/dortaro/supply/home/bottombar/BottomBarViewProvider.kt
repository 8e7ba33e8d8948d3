/*
 * Supplies the home bottom bar as a composable through IBottomBarViewProvider, passing
 * BottomBarView the home state stream, the home event stream and a request-id flow. Ids given to
 * updateRequestId go into that same flow.
 */
package com.dortaro.supply.home.bottombar

import androidx.compose.runtime.Composable

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.home.HomeEvent
import com.dortaro.supply.home.HomeState
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider

import kotlinx.coroutines.flow.MutableStateFlow

class BottomBarViewProvider(
    private val stateStream: StateStream<HomeState>,
    private val eventStream: EventStream<HomeEvent>,
) : IBottomBarViewProvider {
    private val requestIdFlow = MutableStateFlow("")

    /**
     * Built once per provider, so view() returns the same lambda instance on every call.
     */
    val content: @Composable () -> Unit = {
        BottomBarView(stateStream = stateStream, eventStream = eventStream, requestIdFlow = requestIdFlow)
    }

    override fun view(): @Composable () -> Unit = content

    override fun updateRequestId(id: String) {
        // MutableStateFlow ignores an assignment equal to the current value, so repeating the same
        // id emits nothing new.
        requestIdFlow.value = id
    }
}
