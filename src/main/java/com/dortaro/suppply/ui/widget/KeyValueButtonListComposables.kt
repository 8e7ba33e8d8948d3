/*
 * Defines a composable lambda with an empty body, so invoking it emits no UI.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.runtime.Composable

val keyValueButtonListLambda: @Composable () -> Unit = {
}
