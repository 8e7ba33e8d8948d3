package com.dortaro.supply.login

import androidx.compose.runtime.Composable

/**
 * Holds the memoized composable lambda instances used by the login view.
 */
@Suppress("ObjectPropertyName")
internal object `ComposableSingletons$LoginViewKt` {
    // Empty composable content.
    val `lambda-1`: @Composable () -> Unit = {

    }
}
