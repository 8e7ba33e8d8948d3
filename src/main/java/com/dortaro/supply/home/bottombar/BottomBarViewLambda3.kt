/*
 * Empty composable lambda held as a value; invoking it emits no UI.
 */
package com.dortaro.supply.home.bottombar

import androidx.compose.runtime.Composable

internal val bottomBarViewLambda3: @Composable () -> Unit = {}
