/*
 * Holds another composable lambda that renders nothing when invoked.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.runtime.Composable

internal val EarningsV2SummaryLambda6: @Composable () -> Unit = {
}
