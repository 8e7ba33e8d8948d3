/*
 * Declares a contract for fetching map data and for switching the provider between active and
 * inactive.
 */
package com.dortaro.supply.map.mdp

interface MapDataProviding {
    fun fetchMap()
    fun reactivate()
    fun deactivate()
}
