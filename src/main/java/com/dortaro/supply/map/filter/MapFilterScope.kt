/*
 * Declares the Motif scope for the map filter feature. It exposes the router and presenter, and
 * its Objects class tells Motif how to build them and their dependencies.
 */
package com.dortaro.supply.map.filter

import com.dortaro.supply.foundation.amplitude.setup.MapFilterEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import motif.Expose
import motif.Scope

@Scope
interface MapFilterScope {
    fun router(): MapFilterRouter

    fun presenter(): MapFilterPresenter

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): MapFilterInteractor

        abstract fun router(): MapFilterRouter

        abstract fun presenter(): MapFilterPresenter

        fun mapFilterEventsManager() = MapFilterEventsManager()

        @Expose
        fun mapFilterState() = StateStream(MapFilterState())

        fun mapFilterEvent() = EventStream<MapFilterEvent>()

    }
}
