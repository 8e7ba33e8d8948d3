/*
 * Wraps a value that should be handled once. maybeConsume runs its callback only on the first call
 * and marks the event consumed, while peek and hasConsumed read it without consuming it.
 */
package com.dortaro.suppply.ui

data class SingleEvent<T>(
    private val data: T,
) {
    private var consumed: Boolean = false

    override fun equals(other: Any?) =
        super.equals(other) && (other as? SingleEvent<*>)?.consumed == consumed

    fun maybeConsume(consume: (data: T) -> Unit) {
        if (!consumed) {
            // The flag is set before the callback runs, so a callback that calls maybeConsume
            // again on this event does not run twice.
            this.consumed = true
            consume(data)
        }
    }

    fun peek() = data
    fun hasConsumed() = consumed
}
