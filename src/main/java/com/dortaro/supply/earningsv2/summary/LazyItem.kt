package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One item of the summary's lazy list: the list calls it from its item block.
 */
internal interface LazyItem {
    @Composable
    operator fun invoke(scope: LazyItemScope)
}
