/*
 * Wraps a value so that maybeConsume runs its callback at most once, while peek reads the value
 * without consuming it.
 */
package com.dortaro.composeui

data class SingleEvent<out T>(private val data: T) {
    private var consumed = false

    /**
     * super.equals is Any's identity check, so only the same instance compares equal.
     */
    override fun equals(other: Any?) = super.equals(other) && (other as? SingleEvent<*>)?.consumed == consumed

    fun maybeConsume(consume: (T) -> Unit) {
        if (!consumed) {
            consumed = true
            consume(data)
        }
    }

    fun peek() = data
    fun hasConsumed() = consumed
}
