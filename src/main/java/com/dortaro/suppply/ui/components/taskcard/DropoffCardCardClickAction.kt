/*
 * Wraps a no-argument click callback as a function object.
 */
package com.dortaro.suppply.ui.components.taskcard

internal class DropoffCardCardClickAction(
    private val onCardClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCardClicked()
    }
}
