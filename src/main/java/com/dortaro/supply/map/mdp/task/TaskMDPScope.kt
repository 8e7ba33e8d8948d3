/*
 * Motif scope that exposes only the router; its Objects build the TaskMDPEvent stream directly,
 * while the four abstract entries are left for Motif to construct.
 */
package com.dortaro.supply.map.mdp.task

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.map.core.mapwrapper.MapLayer
import motif.Scope

@Scope
interface TaskMDPScope {
    fun router(): TaskMDPRouter

    @motif.Objects
    abstract class Objects {
        fun mapItemProviderEventStream(): EventStream<TaskMDPEvent> =
            EventStream<TaskMDPEvent>()

        abstract fun interactor(): TaskMDPInteractor
        abstract fun router(): TaskMDPRouter
        abstract fun presenter(): TaskMDPPresenter
        abstract fun mapLayer(): MapLayer
    }
}
