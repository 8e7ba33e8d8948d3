/*
 * Lets a ConstraintLayout Measurer publish its design information through Compose semantics, as a
 * function object that can be passed wherever a semantics block is expected.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(measurer)
    }
}
