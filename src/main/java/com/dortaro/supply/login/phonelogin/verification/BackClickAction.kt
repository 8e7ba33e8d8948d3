/*
 * Click handler that posts BackButtonClicked to the shared verification event stream each time it
 * is invoked.
 */
package com.dortaro.supply.login.phonelogin.verification

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BackClickAction constructor(
    private val eventStream: EventStream<PhoneVerificationEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(PhoneVerificationEvent.BackButtonClicked)
    }
}
