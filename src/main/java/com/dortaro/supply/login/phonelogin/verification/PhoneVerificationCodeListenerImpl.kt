/*
 * Turns each code passed to codeReceived into an emission on codeReceivedFlow, so collectors of
 * that flow receive codes pushed through the plain listener interface.
 */
package com.dortaro.supply.login.phonelogin.verification

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PhoneVerificationCodeListenerImpl: PhoneVerificationCodeListener {
    val codeReceivedFlow = MutableSharedFlow<String>()
    override fun codeReceived(code: String) {
        // A fresh MainScope is made on every call, and emit runs as a coroutine in it. The shared
        // flow has no replay or buffer, so a code sent while nothing collects is dropped.
        MainScope().launch {
            codeReceivedFlow.emit(code)
        }
    }
}
