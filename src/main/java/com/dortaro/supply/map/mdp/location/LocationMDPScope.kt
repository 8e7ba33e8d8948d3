/*
 * Declares a dependency-injection scope whose only exposed object is the router. The Objects class
 * lists what the scope builds: abstract entries are built from their constructors, and the two
 * concrete methods supply the event stream and the GPS events manager.
 */
package com.dortaro.supply.map.mdp.location

import com.dortaro.supply.foundation.amplitude.setup.AdditionalGpsEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.map.core.mapwrapper.MapLayer
import motif.Scope

@Scope
interface LocationMDPScope {
  fun router(): LocationMDPRouter

  @motif.Objects
  abstract class Objects {
    abstract fun router(): LocationMDPRouter

    abstract fun interactor(): LocationMDPInteractor

    abstract fun presenter(): LocationMDPPresenter

    abstract fun mapLayer(): MapLayer

    /**
     * Each scope caches this result, so the presenter and the interactor share one stream.
     */
    fun eventStream(): EventStream<LocationMDPEvent> = EventStream()

    fun locationEventsManager() = AdditionalGpsEventsManager()
  }
}
