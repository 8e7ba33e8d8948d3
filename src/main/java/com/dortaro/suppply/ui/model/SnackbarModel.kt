/*
 * Snackbar message data that has no action and a short duration unless these are given.
 */
package com.dortaro.suppply.ui.model

import androidx.compose.material.SnackbarDuration

data class SnackbarModel(
    val message: String,
    val actionLabel: String? = null,
    val duration: SnackbarDuration = SnackbarDuration.Short
)
