/*
 * Wraps each keyboard next-action text in a KeyboardImeNext event and posts it on the core flow
 * event stream.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class KeyboardImeNextHandler(
  private val eventStream: EventStream<CoreFlowEvent>
) : (String) -> Unit {
  override fun invoke(text: String) {
    eventStream.notify(
      CoreFlowEvent.KeyboardImeNext(text)
    )
  }
}
