/*
 * Turns the cancel-reason response into screen state and supplies the Compose content that draws
 * it. The composable hands the stored theme and the shared state and event streams to
 * CancelTaskView. The view then shows whatever presentData writes into the state stream and sends
 * user actions back through the event stream.
 */
package com.dortaro.supply.canceltask

import androidx.compose.runtime.Composable
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.task.CancelTaskReasonResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter

class CancelTaskPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val stateStream: StateStream<CancelTaskViewModelState>,
    private val eventStream: EventStream<CancelTaskEvent>,
) : ComposePresenter() {

    /**
     * A getter, so each read builds a fresh lambda, and the theme is read again each time that
     * lambda runs.
     */
    override val composable: @Composable () -> Unit
        get() = {
            CancelTaskView(
                supplyOneDataStoreController.theme(),
                stateStream, eventStream
            )
        }

    fun presentData(response: CancelTaskReasonResponse) {
        val attributes = response.data.attributes
        val reasonViewModel = CancelTaskViewModelState.ReasonViewModel(
            title = attributes.title,
            buttonText = attributes.buttonText,
            description = attributes.description,
            reasons = getReasonsFrom(attributes.reasons),
            reasonIds = getReasonIdsFrom(attributes.reasons)
        )
        // Copying keeps every other field of the current state and replaces only the reason view
        // model.
        stateStream.applyState {
            it.copy(
                reasonViewModel = reasonViewModel
            )
        }
    }

    /**
     * Takes the first value of each map, in that map's own iteration order, as the label; an empty
     * map adds nothing. Example: [{damaged=Damaged}, {}] gives [Damaged].
     */
    private fun getReasonsFrom(reasons: List<Map<String, String>>): List<String> {
        return reasons.mapNotNull {
            it.values.firstOrNull()
        }
    }

    /**
     * Mirrors getReasonsFrom using keys, so labels and ids line up by index: both skip exactly the
     * empty maps, and both ignore any entries after a map's first.
     */
    private fun getReasonIdsFrom(reasons: List<Map<String, String>>): List<String> {
        return reasons.mapNotNull {
            it.keys.firstOrNull()
        }
    }

    private fun presentSample() {
        stateStream.applyState {
            it.copy(
                reasonViewModel = CancelTaskViewModelState.ReasonViewModel(
                    title = "Cancel Task",
                    reasons = listOf(
                        "Damaged",
                        "More details about this cancellation",
                        "Cannot unlock",
                        "Switched to a Better Task",
                        "Not Enough LimeHubs",
                        "Other"
                    ),
                    reasonIds = listOf(
                        "damaged",
                        "battery_not_charging",
                        "cannot_unlock",
                        "switch_to_better_task",
                        "not_enough_limehubs",
                        "other"
                    )
                )
            )
        }
    }
}
