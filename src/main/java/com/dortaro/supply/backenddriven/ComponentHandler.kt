/*
 * Maps each backend-described component to the Compose view that draws it, choosing by the
 * component's concrete subtype. A caller invokes HandleComponent on a BDComponent and passes an
 * action callback. That callback reaches only the image-title and standard row views, so only
 * those can report user actions back.
 */
package com.dortaro.supply.backenddriven

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.dortaro.supply.app.network.response.backenddriven.component.BDComponent
import com.dortaro.supply.app.network.response.backenddriven.component.BDContentRow
import com.dortaro.supply.app.network.response.backenddriven.component.BDImageTitleRow
import com.dortaro.supply.app.network.response.backenddriven.component.BDInfoCardAndTitleRow
import com.dortaro.supply.app.network.response.backenddriven.component.BDPillButton
import com.dortaro.supply.app.network.response.backenddriven.component.BDStandardButton
import com.dortaro.supply.app.network.response.backenddriven.component.BDStandardRow
import com.dortaro.supply.app.network.response.backenddriven.component.BDTextRow
import com.dortaro.supply.backenddriven.component.BDContentRowView
import com.dortaro.supply.backenddriven.component.BDImageAndTitleRow
import com.dortaro.supply.backenddriven.component.BDInfoCardAndTitleRowView
import com.dortaro.supply.backenddriven.component.BDStandardRowView
import com.dortaro.supply.backenddriven.component.BDTextView
import com.dortaro.suppply.ui.space_1_5x

/**
 * This is an extension composable, so it must be called from within a composition. It emits
 * nothing for subtypes it does not list, so a caller can pass in a mixed list without filtering it
 * first.
 */
@Composable
fun BDComponent.HandleComponent(
    onBDAction: (BDAction) -> Unit
) {
    // Binding this to component lets each branch use the smart-cast subtype. The text row adds
    // only vertical padding of space_1_5x and passes on just its elements' text.
    when (val component = this) {
        is BDContentRow -> BDContentRowView(contentRow = component)
        is BDImageTitleRow -> BDImageAndTitleRow(contentRow = component, onBDAction = onBDAction)
        is BDInfoCardAndTitleRow -> BDInfoCardAndTitleRowView(content = component)
        // Buttons are not rendered as standalone components
        is BDPillButton -> {

        }
        is BDStandardButton -> {

        }
        is BDStandardRow -> BDStandardRowView(onBDAction = onBDAction, row = component)
        is BDTextRow -> BDTextView(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = space_1_5x),
            text = component.elements.text
        )
        else -> {

        }
    }
}
