/*
 * Gives the location interactor a RIB router with no child routing that only holds the interactor.
 */
package com.dortaro.supply.map.mdp.location

import com.uber.rib.core.BasicRouter

class LocationMDPRouter(interactor: LocationMDPInteractor) : BasicRouter<LocationMDPInteractor>(interactor)
