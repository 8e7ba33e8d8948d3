/*
 * Reducer that copies the image URL from the given URL image resource into the map state.
 */
package com.dortaro.supply.map.core

import com.dortaro.suppply.ui.model.ImageResource

internal class SetImageUrl(
    private val url: ImageResource.URLImage,
) : (MapCoreState) -> MapCoreState {

    override fun invoke(state: MapCoreState) = state.copy(iamgeUrl = url.imageURL)
}
