package com.dortaro.supply.map.core.mapwrapper

/**
 * The types of [CameraPosition] changes that can occur in a [GoogleMap]
 */
enum class CameraEvent {
    /**
     * The map is stationary
     */
    IDLE,

    /**
     * The map is moving
     */
    MOVE
}
