/*
 * Holds two shared composable lambdas, each with an empty body, so calling either draws nothing
 * and reuses one instance.
 */
package com.dortaro.supply.earnings.history.view

import androidx.compose.runtime.Composable

/**
 * Composable lambdas of EarningsHistoryLoading, held as singletons.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$EarningsHistoryLoadingKt` {
    val `lambda-1`: @Composable () -> Unit = {}

    val `lambda-2`: @Composable () -> Unit = {}
}
