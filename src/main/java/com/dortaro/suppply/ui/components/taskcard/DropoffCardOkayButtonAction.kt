/*
 * Calls the button callback with ButtonAction.OKAY on every invocation, fixing the argument.
 */
package com.dortaro.suppply.ui.components.taskcard

internal class DropoffCardOkayButtonAction(
    private val onButtonClicked: (action: ButtonAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onButtonClicked.invoke(ButtonAction.OKAY)
    }
}
