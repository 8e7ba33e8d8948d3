/*
 * Holds one current value in a state flow, which callers read, replace or transform synchronously
 * while observers collect changes.
 */
package com.dortaro.supply.foundation.platform.rib

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking

class StateStream<T : Any>(default: T) {
    private val mutableStateFlow = MutableStateFlow(default)

    fun withState(function: (T) -> Unit) {
        function(current())
    }

    fun applyState(function: (T) -> T) {
        runBlocking {
            setState(function(current()))
        }
    }

    /**
     * A state flow skips values equal to the current one, so setting an equal state notifies no
     * collector.
     */
    fun setState(state: T) {
        runBlocking { mutableStateFlow.emit(state) }
    }

    fun observe(): StateFlow<T> = mutableStateFlow
    fun current(): T = mutableStateFlow.value
}
