/*
 * Declares four composable lambdas with empty bodies, so invoking any of them draws nothing.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.runtime.Composable

val screenLoadingViewLambda1: @Composable () -> Unit = {
}

val screenLoadingViewLambda2: @Composable () -> Unit = {
}

val screenLoadingViewLambda3: @Composable () -> Unit = {
}

val screenLoadingViewLambda4: @Composable () -> Unit = {
}
