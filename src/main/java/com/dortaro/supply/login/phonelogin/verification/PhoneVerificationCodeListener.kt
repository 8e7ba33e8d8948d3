/*
 * Declares the callback through which a received phone verification code is handed on.
 */
package com.dortaro.supply.login.phonelogin.verification

interface PhoneVerificationCodeListener {
    fun codeReceived(code: String)
}
