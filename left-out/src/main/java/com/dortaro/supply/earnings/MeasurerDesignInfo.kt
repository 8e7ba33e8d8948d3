/*
 * Semantics block, used where a (SemanticsPropertyReceiver) -> Unit is expected, that sets the
 * node's designInfoProvider to the given Measurer.
 */
package com.dortaro.supply.earnings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class MeasurerDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }

}
