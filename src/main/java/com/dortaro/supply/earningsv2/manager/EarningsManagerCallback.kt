/*
 * Carries a data-free detach signal from the manager interactor to whoever collects
 * shouldDetachFlow.
 */
package com.dortaro.supply.earningsv2.manager

import kotlinx.coroutines.flow.MutableSharedFlow

class EarningsManagerCallback {
  val shouldDetachFlow = MutableSharedFlow<Unit>()
  internal suspend fun shouldDetach() {
    shouldDetachFlow.emit(Unit)
  }
}
