/*
 * Resolves a backend-sent image description to a bundled drawable wrapped in
 * ImageResource.IntImage. Only the "native" type with a known name resolves; everything else,
 * including a null receiver, yields null.
 */
package com.dortaro.supply.backenddriven.attribute

import androidx.compose.runtime.Composable
import com.example.backenddriven.R
import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.suppply.ui.model.ImageResource

@Composable
fun BDImage?.getBDImage(): ImageResource? {
    val image = this
    if (image?.type == "native") {
        // report_damage and report_issue map to different drawables, so the two names are not
        // interchangeable.
        return when (image.value) {
            "camera" -> ImageResource.IntImage(R.drawable.ic_camera_b)
            "report_damage" -> ImageResource.IntImage(R.drawable.ic_warning_triangle)
            "locate" -> ImageResource.IntImage(R.drawable.ic_locate)
            "learning_center" -> ImageResource.IntImage(R.drawable.ic_notebook_search)
            "timer" -> ImageResource.IntImage(R.drawable.ic_reserve_timer)
            "ring_bell" -> ImageResource.IntImage(R.drawable.ic_ring_bell)
            "report_issue" -> ImageResource.IntImage(R.drawable.ic_warning_triangle_black)
            "report_missing" -> ImageResource.IntImage(R.drawable.ic_report_missing)
            "get_help" -> ImageResource.IntImage(R.drawable.ic_help)
            "info_circle" -> ImageResource.IntImage(R.drawable.info_circle)
            "navigate" -> ImageResource.IntImage(R.drawable.ic_center)
            else -> null
        }
    }
    // Reached for a null receiver, whose safe-call type is null, and for any type other than
    // "native"; unknown native names already returned null above.
    return null
}
