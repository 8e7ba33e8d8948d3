/*
 * Republishes interceptor error codes as a SharedFlow, emitting each from a new IO coroutine so
 * onErrorCode returns at once.
 */
package com.dortaro.supply.app.network.interceptors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class InterceptorListenerImpl : InterceptorListener {

    /**
     * With no replay or buffer, codes emitted while nobody collects are lost.
     */
    private val _errorCodeFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val errorCodeFlow: SharedFlow<Int> = _errorCodeFlow

    override fun onErrorCode(errorCode: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            _errorCodeFlow.emit(errorCode)
        }
    }

}
