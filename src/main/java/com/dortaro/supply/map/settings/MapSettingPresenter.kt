/*
 * Bridges the scope's state and event streams into Compose: whenever its composable is invoked, it
 * renders MapSettingsView with the same two streams it was built with.
 */
package com.dortaro.supply.map.settings

import androidx.compose.runtime.Composable
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class MapSettingPresenter(
    private val stateStream: StateStream<MapSettingState>,
    private val eventStream: EventStream<MapSettingEvent>
) : ComposePresenter() {


    override val composable: @Composable () -> Unit
        get() = { MapSettingsView(stateStream, eventStream) }
}
