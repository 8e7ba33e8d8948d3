/*
 * Receives HTTP error status codes reported by AuthHeaderInterceptor.
 */
package com.dortaro.supply.app.network.interceptors

interface InterceptorListener {
    fun onErrorCode(errorCode : Int)
}
