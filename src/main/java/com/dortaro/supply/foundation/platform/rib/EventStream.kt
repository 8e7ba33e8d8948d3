/*
 * Broadcasts one-off events: notify emits each event from a coroutine launched on the given
 * context, and observers collect the shared flow.
 */
package com.dortaro.supply.foundation.platform.rib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlin.coroutines.CoroutineContext

class EventStream<T> {
    /**
     * No replay and no buffer, so an event sent while nobody collects is dropped, and a late
     * observer never sees earlier events.
     */
    private val mutableSharedFlow = MutableSharedFlow<T>()
    fun notify(event: T, coroutineContext: CoroutineContext = Dispatchers.Main) {
        val coroutineScope = CoroutineScope(coroutineContext)

        coroutineScope.launch {
            mutableSharedFlow.emit(event)
        }
    }

    fun observe(): SharedFlow<T> = mutableSharedFlow
}
