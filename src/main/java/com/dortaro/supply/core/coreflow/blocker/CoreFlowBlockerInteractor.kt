/*
 * Shows a blocker screen built from an injected JSON error and turns the presenter's button taps
 * into repair, retrieval or no-service actions. On activation it parses the error message with
 * Moshi to show the first blocker, then collects button clicks in the interactor's coroutine
 * scope. Each tap is routed by the current state type. Action selection can start the repair form
 * flow, open a retrieval sheet or submit a no-fix report. The why-retrieve step stores a
 * RetrieveRequest and opens the claim sheet, and the retrieve-yourself step sends that stored
 * request. Successful submissions show a toast containing lastThree and emit to goHomeFlow.
 */
package com.dortaro.supply.core.coreflow.blocker

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.blocker.ErrorBlockerResponse
import com.dortaro.supply.app.network.response.onsiterepair.RepairMarkRetrievalRequestBody
import com.dortaro.supply.app.network.response.onsiterepair.ReportFormRequestBody
import com.dortaro.supply.core.R
import com.dortaro.supply.core.coreflow.CoreFlowBlockerConnector
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.squareup.moshi.Moshi
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("LongParameterList")
class CoreFlowBlockerInteractor(
  presenter: CoreFlowBlockerPresenter,
  private val moshi: Moshi,
  private val stateStream: StateStream<CoreFlowBlockerState>,
  private val connector: CoreFlowBlockerConnector,
  private val networkManager: SupplyNetworkManager,
  private val context: Context,
  private val onsiteRepairEventsManager: OnsiteRepairEventsManager,
  private val fieldTaskFlowEventsManager: FieldTaskFlowEventsManager,
  @Named("CoreBlockerResponseError") private val response: ResponseError,
  @Named("CoreBlockerLastThree") private val lastThree: String
) : LimeInteractor<CoreFlowBlockerPresenter, CoreFlowBlockerRouter>(presenter) {

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    // The first blocker is displayed before click collection starts.
    parseError()
    handleSelection()
  }

  private fun handleSelection() {
    presenter.onButtonClicked.onEach {
      // The type is read at tap time, so the same button advances whichever step is showing; any
      // other state type ignores the tap.
      when (stateStream.current().type) {
        CoreFlowBlockerState.Type.ACTION_SELECTION -> handleActionSelectionNextButton()
        CoreFlowBlockerState.Type.WHY_RETRIEVE -> handleWhyRetrieveNextButton()
        CoreFlowBlockerState.Type.RETRIEVE_YOURSELF -> uploadRetrieveResult()
        else -> Unit
      }
    }.launchIn(coroutineScope)
  }

  private suspend fun handleActionSelectionNextButton() {
    val state = stateStream.current()
    // Finds the selection whose action type string equals the first selected id; with nothing
    // selected or no match it returns before logging.
    val selection = state.selections?.firstOrNull {
      it.type?.type == state.displaySelection?.selectedIds?.firstOrNull()
    } ?: return
    fieldTaskFlowEventsManager.logFieldTaskScannerViewBlockerButtonTapped(
      selection.type?.type ?: ""
    )
    when (selection.type) {
      // Onsite repair emits the selection id paired with lastThree, and does nothing when the id
      // is null.
      CoreFlowBlockerState.Action.ONSITE_REPAIR -> selection.id?.let { connector.repairFormFlow.emit(it to lastThree) }
      // The sheet receives the first RETRIEVE entry in the selections list.
      CoreFlowBlockerState.Action.RETRIEVE -> state.selections.firstNotNullOfOrNull { current ->
        if (current.type == CoreFlowBlockerState.Action.RETRIEVE) current else null
      }?.let { presenter.showRetrievalBottomSheet(it) }

      CoreFlowBlockerState.Action.NO_SERVICE -> handleNoServiceNeed(selection)
      else -> Unit
    }
  }

  private suspend fun handleNoServiceNeed(selection: CoreFlowBlockerState.Selection) {
    // Loading is raised before the request; every result branch below clears it again.
    stateStream.applyState {
      it.copy(
        isLoading = true
      )
    }
    when (
      val result = networkManager.launchRequestForResult {
        networkManager.service.submitRepairForm(
          ReportFormRequestBody(selection.id.orEmpty(), "no_fix_needed", "", mapOf())
        )
      }
    ) {
      is DataState.Success -> {
        stateStream.applyState { it.copy(isLoading = false) }
        Toast.makeText(
          context,
          context.getString(R.string.redeployed_xxx, lastThree),
          Toast.LENGTH_LONG
        ).show()
        // Only a successful submit navigates home and logs the success event.
        connector.goHomeFlow.emit(Unit)
        onsiteRepairEventsManager.logOnsiteRepairNoServiceNeededAPISuccess()
      }

      is DataState.GenericError,
      is DataState.HttpError -> stateStream.applyState { it.copy(isLoading = false) }

      else -> stateStream.applyState { it.copy(isLoading = false) }
    }
  }

  private fun handleWhyRetrieveNextButton() {
    val state = stateStream.current()
    // The request is cached in a field so uploadRetrieveResult can send it on a later tap; if that
    // tap comes without this step, the id, reasons and comments fall back to empty values.
    retrieveRequest = RetrieveRequest(
      id = state.displaySelection?.id.orEmpty(),
      reasons = state.displaySelection?.selectedIds ?: emptyList(),
      comments = state.editText?.value.orEmpty()
    )
    presenter.showClaimRetrieveBottomSheet()
    onsiteRepairEventsManager.logOnsiteRepairMarkRetrievalBottomSheetNextButtonTapped(
      state.displaySelection?.selectedIds?.joinToString(",").orEmpty()
    )
  }

  private var retrieveRequest: RetrieveRequest? = null

  private suspend fun uploadRetrieveResult() {
    stateStream.applyState { it.copy(isLoading = true) }
    val state = stateStream.current()
    // True only when the first selected id equals YES. For example, selectedIds ["yes"] gives true
    // and ["no"] or an empty list gives false.
    val startRetrieval = state.displaySelection?.selectedIds?.firstOrNull() == YES
    onsiteRepairEventsManager.logOnsiteRepairRetrieveYourselfBottomSheetSubmitButtonTapped(
      startRetrieval.toString()
    )
    when (
      val result = networkManager.launchRequestForResult {
        networkManager.service.markRetrieval(
          RepairMarkRetrievalRequestBody(
            retrieveRequest?.id.orEmpty(),
            startRetrieval,
            retrieveRequest?.comments.orEmpty(),
            retrieveRequest?.reasons ?: emptyList()
          )
        )
      }
    ) {
      is DataState.GenericError,
      is DataState.HttpError -> stateStream.applyState { it.copy(isLoading = false) }

      is DataState.Success -> {
        // The toast text depends on startRetrieval: the retrieved message when true, the
        // marked-for-retrieval message otherwise.
        Toast.makeText(
          context,
          if (startRetrieval) {
            context.getString(R.string.retrieved_xxx, lastThree)
          } else {
            context.getString(R.string.marked_xxx_for_retrieval, lastThree)
          },
          Toast.LENGTH_LONG
        ).show()
        connector.goHomeFlow.emit(Unit)
        onsiteRepairEventsManager.logOnsiteRepairMarkRetrievalAPISuccess()
      }

      else -> Unit
    }
  }

  private fun parseError() {
    // Only the first entry of the parsed errors list is shown; nothing is displayed when the body,
    // the list or its first entry is null.
    moshi.adapter(ErrorBlockerResponse::class.java)
      .fromJson(response.errorMessage)?.errors?.firstOrNull()?.let { error ->
        presenter.displayFirstBlocker(error)
      }
  }
  /**
   * Carries the why-retrieve answers (display id, selected reason ids, typed comment) until the
   * retrieve-yourself submit.
   */
  data class RetrieveRequest(
    val id: String,
    val reasons: List<String>,
    val comments: String
  )
  companion object {
    const val NO = "no"
    /**
     * Compared against the first selected id to decide whether retrieval starts now.
     */
    const val YES = "yes"
    private const val NO_FIX_NEEDED = "no_fix_needed"
  }
}
