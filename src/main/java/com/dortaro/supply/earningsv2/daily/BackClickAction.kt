/*
 * Click callback that posts EarningsDailyEvent.BackClicked to the shared event stream each time it
 * is invoked.
 */
package com.dortaro.supply.earningsv2.daily

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BackClickAction(
  private val eventStream: EventStream<EarningsDailyEvent>
) : () -> Unit {
  override fun invoke() {
    eventStream.notify(EarningsDailyEvent.BackClicked)
  }
}
