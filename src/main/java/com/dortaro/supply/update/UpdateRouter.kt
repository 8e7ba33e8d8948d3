/*
 * Router that owns the update screen's ComposeView and receives updateApp requests from the
 * interactor.
 */
package com.dortaro.supply.update

import androidx.compose.ui.platform.ComposeView
import com.uber.rib.core.BasicViewRouter

class UpdateRouter(
    interactor: UpdateInteractor,
    private val composeView: ComposeView
) : BasicViewRouter<ComposeView, UpdateInteractor>(composeView, interactor) {
    internal fun updateApp() {
    }
}
