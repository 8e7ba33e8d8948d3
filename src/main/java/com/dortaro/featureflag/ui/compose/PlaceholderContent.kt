/*
 * An empty composable lambda that emits no UI when invoked.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.runtime.Composable

internal val placeholderContent: @Composable () -> Unit = {
    // Intentionally left blank
}
