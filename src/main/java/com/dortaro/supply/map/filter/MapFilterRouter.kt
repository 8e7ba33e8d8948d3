/*
 * Ties the map filter interactor to a RIB router that holds its scope.
 */
package com.dortaro.supply.map.filter

import com.uber.rib.core.BasicRouter

class MapFilterRouter(
    interactor: MapFilterInteractor,
    private val scope: MapFilterScope
) : BasicRouter<MapFilterInteractor>(interactor)
