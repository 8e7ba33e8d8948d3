/*
 * Holds a composable lambda whose empty body emits no UI.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.runtime.Composable

internal val EarningsV2SummaryLambda1: @Composable () -> Unit = {
}
