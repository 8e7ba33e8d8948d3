/*
 * Click handler for the resend label that posts ResendCodeClicked only while state.showResendText
 * is true.
 */
package com.dortaro.supply.login.phonelogin.verification

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ResendCodeClickAction constructor(
    private val state: PhoneVerificationViewModelState,
    private val eventStream: EventStream<PhoneVerificationEvent>
) : () -> Unit {
    override fun invoke() {
        // A click that arrives while the flag is false is dropped, not queued.
        if(state.showResendText) {
            eventStream.notify(PhoneVerificationEvent.ResendCodeClicked)
        }
    }
}
