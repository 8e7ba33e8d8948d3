/*
 * Maps a backend image to a URL image when its type is "remote", otherwise to null.
 */
package com.dortaro.supply.backenddriven

import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.suppply.ui.model.ImageResource

fun BDImage.toImageResource(): ImageResource? = if (this.type == "remote") ImageResource.URLImage(this.value) else null
