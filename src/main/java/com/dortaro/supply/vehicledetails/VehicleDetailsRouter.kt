/*
 * Routes the vehicle details screen: back presses go to the interactor to decide, and goBack pops
 * the current entry off the shared screen stack.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.BasicViewRouter

class VehicleDetailsRouter(
    view: ComposeView,
    interactor: VehicleDetailsInteractor,
    private val screenStack: ScreenStack,
) : BasicViewRouter<ComposeView, VehicleDetailsInteractor>(view, interactor) {

  override fun handleBackPress(): Boolean {
    return interactor.handleBackPress()
  }

  internal fun goBack() {
    screenStack.pop()
  }
}
