/*
 * Declares four composable lambdas with empty bodies, so invoking any of them emits no UI.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.runtime.Composable

val screenLoadingShimmerLambda1: @Composable () -> Unit = {
}

val screenLoadingShimmerLambda2: @Composable () -> Unit = {
}

val screenLoadingShimmerLambda3: @Composable () -> Unit = {
}

val screenLoadingShimmerLambda4: @Composable () -> Unit = {
}
