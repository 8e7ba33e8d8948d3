/*
 * Events the blocker screen emits: a selection toggled by id, the button pressed with a selection,
 * or close.
 */
package com.dortaro.supply.core.coreflow.blocker

sealed class CoreFlowBlockerEvent {
    data class OnSelectionClicked(
        val id: String,
        val selected: Boolean,
    ) : CoreFlowBlockerEvent()

    data class OnButtonClicked(val selection: CoreFlowBlockerState.Selection) : CoreFlowBlockerEvent()
    object OnCloseClicked : CoreFlowBlockerEvent()
}
