/*
 * Returns a click callback that sends BackButtonClicked into the given stream on every invocation.
 */
package com.dortaro.supply.mainmenu.account.verification

import com.dortaro.supply.foundation.platform.rib.EventStream

internal fun BackButtonClickHandler(
  stream: EventStream<VerificationCodeEvent>
): () -> Unit = {
  stream.notify(VerificationCodeEvent.BackButtonClicked)
}
