/*
 * Contract for providers that hand out composable content and accept request id updates.
 */
package com.dortaro.suppply.ui.interfaces

import androidx.compose.runtime.Composable

interface IBottomBarViewProvider {
    fun view(): @Composable () -> Unit
    fun updateRequestId(id: String)
}
