package com.dortaro.supply.backenddriven.list

import com.dortaro.supply.foundation.platform.rib.EventStream

/**
 * Back button click handler; each click sends one BackClicked event to the stream.
 */
internal class BackClickedAction(
  private val eventStream: EventStream<BDListEvent>
) : () -> Unit {
  override fun invoke() {
    eventStream.notify(
      BDListEvent.BackClicked
    )
  }
}
