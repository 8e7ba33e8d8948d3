package com.dortaro.supply.map.core

/**
 * Replaces the image url with the url given at construction, so each url needs its own instance.
 */
internal class SceneUrlReducer(private val url: String) : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        iamgeUrl = url,
    )
}
