/*
 * Holds a mutable, nullable slot for a composable content lambda.
 */
package com.dortaro.supply.home

import androidx.compose.runtime.Composable

class MainViewProvider {
    var content: (@Composable () -> Unit)? = null
}
