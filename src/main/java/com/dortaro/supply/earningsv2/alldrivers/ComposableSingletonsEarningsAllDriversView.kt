/*
 * Holds one composable lambda that emits a vertical Spacer of space_2x height.
 */
package com.dortaro.supply.earningsv2.alldrivers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.space_2x

object `ComposableSingletons$EarningsAllDriversViewKt` {
    /**
     * Its LazyItemScope receiver means it can only be invoked inside a lazy list item.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(space_2x))
    }
}
