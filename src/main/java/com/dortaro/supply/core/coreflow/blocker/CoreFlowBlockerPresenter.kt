/*
 * Drives a blocker bottom sheet through three stages: an error acknowledgement with action
 * choices, a multi-select list of retrieval reasons, and a yes/no retrieve-yourself prompt. Each
 * display function rewrites the single CoreFlowBlockerState in stateStream and logs an impression,
 * while the view reads that state and sends user events back through eventStream. didLoad routes
 * those events: close hides the sheet through the shared connector, button presses are re-emitted
 * on onButtonClicked for its collectors, and radio taps are logged. Only displayFirstBlocker
 * installs content and shows the sheet; the later two stages only rewrite state.
 */
package com.dortaro.supply.core.coreflow.blocker

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.blocker.ErrorBlockerResponse
import com.dortaro.supply.core.R
import com.dortaro.supply.core.coreflow.CoreFlowBlockerConnector
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.widget.RadioSelectionItemModel
import com.dortaro.suppply.ui.widget.RadioSelectionModel
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CoreFlowBlockerPresenter(
    private val oneAppStorageManager: OneAppStorageManager,
    private val stateStream: StateStream<CoreFlowBlockerState>,
    private val eventStream: EventStream<CoreFlowBlockerEvent>,
    private val blockerContainer: CoreFlowBlockerConnector,
    private val context: Context,
    private val onsiteRepairEventsManager: OnsiteRepairEventsManager,
    private val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager
) : ComposePresenter() {

    /**
     * No replay and no buffer, so emit suspends until every current subscriber receives the
     * selection, and a selection emitted with no subscribers is lost.
     */
    internal val onButtonClicked = MutableSharedFlow<CoreFlowBlockerState.Selection>()

    /**
     * The getter builds a new lambda on each access, and the theme is read when the view composes.
     */
    override val composable: @Composable () -> Unit
        get() = {
            CoreFlowBlockerView(
                theme = oneAppStorageManager.theme(),
                stateStream = stateStream,
                eventStream = eventStream
            )
        }

    override fun didLoad() {
        super.didLoad()
        // Collection runs in the presenter's coroutineScope and handles events one at a time, so a
        // slow onButtonClicked subscriber delays later close and tap events.
        eventStream.observe()
            .onEach { event ->
                when (event) {
                    CoreFlowBlockerEvent.OnCloseClicked -> handleCloseButton()
                    is CoreFlowBlockerEvent.OnButtonClicked -> onButtonClicked.emit(event.selection)
                    is CoreFlowBlockerEvent.OnSelectionClicked -> logItemTapped(event.id, event.selected)
                }
            }.launchIn(coroutineScope)
    }

    /**
     * This function is called for the first error acknowledgement blocker
     * **/
    fun displayFirstBlocker(error: ErrorBlockerResponse.Error) {
        stateStream.applyState {
            // Actions whose type fromType cannot map are dropped; for example, three actions with
            // one unknown type give two selections. If data or selectionActions is null,
            // selectionList is null and the radio list is empty.
            val selectionList = error.data?.selectionActions?.mapNotNull { selection ->

                val action = CoreFlowBlockerState.Action.fromType(selection.type)
                    ?: return@mapNotNull null

                CoreFlowBlockerState.Selection(
                    id = selection.id,
                    text = selection.displayMessage,
                    type = action,
                    reasons = selection.reasons?.map { reason ->
                        CoreFlowBlockerState.Selection(
                            id = reason.id,
                            text = reason.displayMessage
                        )
                    }
                )
            }

            it.copy(
                type = CoreFlowBlockerState.Type.ACTION_SELECTION,
                title = error.title,
                selections = selectionList,
                displaySelection = RadioSelectionModel(id = "",
                    items = selectionList?.map {
                        // Radio item ids are the action type strings rather than selection ids, so
                        // taps in this stage report the type, and a null type gives an empty id.
                        RadioSelectionItemModel(
                            id = it.type?.type ?: "",
                            text = it.text ?: "",
                        )
                    } ?: listOf(),
                    selectedIds = mutableStateListOf(),
                    multiple = false),
                button = error.data?.buttonActions?.firstOrNull()?.let {
                    // Only the first button action is kept, and its mapped type may be null.
                    CoreFlowBlockerState.Selection(
                        text = it.displayMessage,
                        type = CoreFlowBlockerState.Action.fromType(it.type)
                    )
                },
            )
        }
        // Content is set before true is emitted so the container has something to show; the emit
        // is launched because this function does not suspend.
        blockerContainer.content = composable
        coroutineScope.launch { blockerContainer.displayFlow.emit(true) }

        // Uses the raw type strings of all selection actions, including ones dropped above, so two
        // actions give a value such as "A,B", and no actions give an empty string.
        val actionTypeList = error.data?.selectionActions?.mapNotNull { selection ->
            selection.type
        }?.joinToString(",")

        fieldTaskFlowEventsManager.logFieldTaskScannerViewBlockerImpression(actionTypeList ?: "")
    }

    /**
     * This function is called for the second blocker on selecting `Mark for Retrieval` (Why Retrieve ?)
     * **/
    fun showRetrievalBottomSheet(selection: CoreFlowBlockerState.Selection) {
        // copy keeps the previous button. multiple is true so several reasons can be picked, and
        // the radio items use the reason ids.
        stateStream.applyState {
            it.copy(
                type = CoreFlowBlockerState.Type.WHY_RETRIEVE,
                title = context.getString(R.string.why_retrieve),
                selections = selection.reasons,
                displaySelection = RadioSelectionModel(
                    id = selection.id ?: "",
                items = selection.reasons?.map {
                    RadioSelectionItemModel(
                        id = it.id ?: "",
                        text = it.text ?: "",
                    )
                }  ?: listOf(),
                    selectedIds = mutableStateListOf(),
                    multiple = true),
                editText = mutableStateOf("")
            )
        }
        // Reason ids are joined with commas, and a null id contributes an empty entry.
        onsiteRepairEventsManager.logOnsiteRepairMarkRetrievalBottomSheetImpression(selection.reasons?.joinToString(",") {
            it.id ?: ""
        } ?: "")
    }

    /**
     * This function is called for the third blocker on claiming `Retrieve Yourself`
     * **/
    fun showClaimRetrieveBottomSheet() {

        // Selections are cleared and editText is set to null so no free text is offered. The fixed
        // ids "yes" and "no" are what taps report.
        stateStream.applyState {
            it.copy(
                type = CoreFlowBlockerState.Type.RETRIEVE_YOURSELF,
                title = context.getString(R.string.retrieve_yourself),
                selections = null,
                displaySelection =  RadioSelectionModel(id = "",
                    items = listOf(
                        RadioSelectionItemModel(
                            id = "yes",
                            text = context.getString(R.string.yes)
                        ),
                        RadioSelectionItemModel(
                            id = "no",
                            text = context.getString(R.string.no)
                        )
                    ),
                    selectedIds = mutableStateListOf(),
                    multiple = false),
                button = it.button?.copy(text = context.getString(R.string.submit)),
                editText = null,
            )
        }
        onsiteRepairEventsManager.logOnsiteRepairRetrieveYourselfBottomSheetImpression()
    }

    private suspend fun handleCloseButton() {
        // The type is read first so that close logging names the stage being dismissed. Content is
        // cleared before false is emitted.
        val currentType = stateStream.current().type
        blockerContainer.content = null
        blockerContainer.displayFlow.emit(false)
        with(onsiteRepairEventsManager) {
            when (currentType) {
                CoreFlowBlockerState.Type.WHY_RETRIEVE -> logOnsiteRepairMarkRetrievalBottomSheetClose()
                CoreFlowBlockerState.Type.RETRIEVE_YOURSELF -> logOnsiteRepairRetrieveYourselfBottomSheetClose()
                else -> {}
            }
        }

        // Closing the first stage is logged on the field-task manager instead of the onsite-repair
        // manager.
        if (currentType == CoreFlowBlockerState.Type.ACTION_SELECTION) {
            fieldTaskFlowEventsManager.logFieldTaskScannerViewBlockerClosed()
        }
    }

    private fun logItemTapped(id: String, selected: Boolean) {
        // The current stage decides which manager and method log the tap.
        val currentType = stateStream.current().type
        with(onsiteRepairEventsManager) {
            when (currentType) {
                CoreFlowBlockerState.Type.WHY_RETRIEVE -> logOnsiteRepairMarkRetrievalBottomSheetItemTapped(
                    id
                )
                CoreFlowBlockerState.Type.RETRIEVE_YOURSELF -> logOnsiteRepairRetrieveYourselfBottomSheetItemTapped(
                    id
                )
                else -> {}
            }
        }

        // The selected flag is only reported for the first stage; the retrieval stages log just
        // the id.
        if (currentType == CoreFlowBlockerState.Type.ACTION_SELECTION) {
            fieldTaskFlowEventsManager.logFieldTaskScannerViewBlockerItemSelected(
                id, selected)
        }
    }
}
