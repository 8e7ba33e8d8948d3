/*
 * Names the three base map styles: default, satellite and terrain.
 */
package com.dortaro.supply.domain.app.map

enum class MapType {
    DEFAULT,
    SATELLITE,
    TERRAIN
}
