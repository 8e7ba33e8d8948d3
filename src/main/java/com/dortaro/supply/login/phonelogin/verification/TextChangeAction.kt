/*
 * Text-change handler: it stores the new text in state.text, then posts TextChanged.
 */
package com.dortaro.supply.login.phonelogin.verification

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class TextChangeAction constructor(
    private val state: PhoneVerificationViewModelState,
    private val eventStream: EventStream<PhoneVerificationEvent>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // The state is written before the notify call, so anything that reads state.text on
        // TextChanged sees the new value.
        state.text.value = text
        eventStream.notify(PhoneVerificationEvent.TextChanged)
    }
}
