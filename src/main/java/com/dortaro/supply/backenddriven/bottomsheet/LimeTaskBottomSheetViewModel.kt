/*
 * Holds everything a task bottom sheet is built from: a map icon, optional top, header and body
 * section lists, an optional button label and images, and callbacks for section actions and the
 * bottom button.
 */
package com.dortaro.supply.backenddriven.bottomsheet

import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.suppply.ui.model.ImageResource

/**
 * Each section list is nullable, separate from being empty, and photoImage defaults to null.
 */
data class LimeTaskBottomSheetViewModel(
    val mapIcon: MapIcon,
    val top: List<BDSection>?,
    val header: List<BDSection>?,
    val body: List<BDSection>?,
    val buttonText: String?,
    val buttonImage: ImageResource.IntImage?,
    val photoImage: ImageResource? = null,
    val onBDAction: (BDAction) -> Unit,
    val onBottomButtonClicked: () -> Unit,
)
