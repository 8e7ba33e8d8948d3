/*
 * Turns a close-help click into one CloseHelpClicked notification on the summary event stream.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.foundation.platform.rib.EventStream

class CloseHelpAction(
  private val eventStream: EventStream<EarningsV2SummaryEvent>
) : () -> Unit { override fun invoke() { eventStream.notify(EarningsV2SummaryEvent.CloseHelpClicked) } }
