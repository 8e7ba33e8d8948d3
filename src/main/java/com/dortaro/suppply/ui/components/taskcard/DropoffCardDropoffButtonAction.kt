/*
 * Calls the button callback with ButtonAction.DROPOFF on every invocation, fixing the argument.
 */
package com.dortaro.suppply.ui.components.taskcard

internal class DropoffCardDropoffButtonAction(
    private val onButtonClicked: (action: ButtonAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onButtonClicked.invoke(ButtonAction.DROPOFF)
    }
}
