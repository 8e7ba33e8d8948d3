/*
 * Events sent from the tool screen; only button clicks, each carrying its button.
 */
package com.allara.app.tool

sealed class ToolEvent {
    data class ButtonClicked(val button: ToolViewButtons): ToolEvent()
}
