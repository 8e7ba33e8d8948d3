/*
 * Drives an earnings summary screen. It fetches a summary for the selected preset date range when
 * the screen becomes active, when it resumes and when a new date is picked, then maps the response
 * into EarningsState. UI events arrive on the event stream and are handled by the private
 * handlers, most of which log an analytics event before or after they change state. The UTC start
 * and end times and the time zone from the last successful response are kept in fields and handed
 * to the history screen when a row is tapped. A generation counter makes sure only the newest
 * fetch can write its result.
 */
package com.dortaro.supply.earnings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.material.MaterialTheme
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.earnings.history.EarningsHistoryInteractor
import com.dortaro.supply.foundation.amplitude.setup.EarningsSummaryEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.widget.InfoViewViewModel
import com.dortaro.suppply.ui.widget.phonenumberinput.IconTitleDetailContinueRowViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import java.util.TimeZone
import javax.inject.Named
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EarningsInteractor internal constructor(
  presenter: EarningsPresenter,
  internal val stateStream: StateStream<EarningsState>,
  private val eventStream: EventStream<EarningsEvent>,
  internal val networkManager: SupplyNetworkManager,
  internal val context: RibActivity,
  internal val earningsSummaryEventsManager: EarningsSummaryEventsManager,
  @param:Named("EarningsFromBackStack") private val inBackstack: Boolean,
) : LimeInteractor<EarningsPresenter, EarningsRouter>(presenter) {

  /**
   * Back presses from child screens go to router.goBack(), and returning true reports the press as
   * consumed.
   */
  override val childListener: ScreenStack.ChildListener =
    object : ScreenStack.ChildListener {
      override fun onBackPressed(): Boolean {
        router.goBack()
        return true
      }
    }

  /**
   * These three fields are set only from a successful response with a non-null body. Until then
   * they stay empty, so a history tap before that point passes empty strings to the history
   * screen.
   */
  internal var startTime: String = ""
  internal var endTime: String = ""
  internal var timeZone: String = ""
  /**
   * Each fetch increments this counter and keeps its own copy. When a response arrives, it is
   * dropped unless its copy still matches. For example, picking a new date while request 1 is in
   * flight starts request 2, and request 1's late result is then ignored.
   */
  private var fetchGeneration = 0

  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    fetchScreen()
    earningsSummaryEventsManager.logEarningsSummaryImpression()
    // Events are collected in the interactor's coroutineScope, so they are handled only while that
    // scope is active.
    eventStream
      .observe()
      .onEach { event ->
        when (event) {
          EarningsEvent.DateButtonClicked -> handleDateButtonClicked()
          EarningsEvent.DateDialogDismissed -> handleDateDialogDismiss()
          is EarningsEvent.TapHistory -> handleTapHistory(event.id)
          is EarningsEvent.DateSelected -> handleDateSelected(event)
          EarningsEvent.LPDashboardClicked -> openLpDashboard()
          EarningsEvent.BackClicked -> router.goBack()
        }
      }
      .launchIn(coroutineScope)
  }

  private fun openLpDashboard() {
    earningsSummaryEventsManager.logEarningsSummaryLPDashboardButtonTap()

    // An empty link does nothing. Only ActivityNotFoundException is swallowed, so other exceptions
    // from startActivity still propagate.
    stateStream.withState { state ->
      state.lpDashboardLink
        .takeIf { it.isNotEmpty() }
        ?.let { url ->
          try {
            val intent =
              Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
            context.startActivity(intent)
          } catch (_: ActivityNotFoundException) {
            /* noop */
          }
        }
    }
  }

  override fun willResignActive() {
    super.willResignActive()
    earningsSummaryEventsManager.logEarningsSummaryDismiss()
  }

  override fun resumeScreen() {
    super.resumeScreen()
    // Each return to this screen refetches with whatever selectedDate is current.
    fetchScreen()
  }

  private fun fetchScreen() {
    // The loading flag is raised before the request starts, and the injected inBackstack value is
    // written into state again on every fetch.
    stateStream.applyState { it.copy(isLoading = true, inBackstack = inBackstack) }
    // The snapshot taken here supplies selectedDate both for the request and for the later success
    // or failure logging, even if state changes while the request runs.
    stateStream.withState { state ->
      val generation = ++fetchGeneration
      coroutineScope.launch {
        val result = networkManager.launchRequestForResult {
          networkManager.service.earningSummary(
            presetTime = state.selectedDate.presetString,
            timeZone = TimeZone.getDefault().id
          )
        }
        if (generation != fetchGeneration) return@launch
        when (result) {
          is DataState.Success -> {
            val response = result.value.body()
            if (response != null) {
              // Null fields from the response become empty strings, both here and in the state
              // mapping below.
              startTime = response.startTimeUtc ?: ""
              endTime = response.endTimeUtc ?: ""
              timeZone = response.timeZone ?: ""

              stateStream.applyState {
                it.copy(
                  isLoading = false,
                  title = response.title ?: "",
                  subtitle = response.subtitle ?: "",
                  lpDashboardLink = response.lpDashboardLink ?: "",
                  infoRows =
                    response.summaries.map { summary ->
                      InfoViewViewModel(summary.title ?: "", summary.subtitle ?: "")
                    },
                  tasks =
                    response.details.map { detail ->
                      IconTitleDetailContinueRowViewModel(
                        id = detail.type ?: "",
                        icon =
                          ImageResource.IntImage(
                            getIconResource(detail.type),
                            { MaterialTheme.colors.limePrimaryText }
                          ),
                        title = detail.title ?: "",
                        subtitle = detail.extraInfo ?: ""
                      )
                    }
                )
              }
              earningsSummaryEventsManager.logEarningsSummaryFetchSummarySuccess(
                presetTime = state.selectedDate.presetString,
                timeZone = TimeZone.getDefault().id
              )
              // The request id from the response is passed to the presenter after state and
              // analytics are updated.
              presenter.updateRequest(result.value.getRequestId())
            }
          }
          is DataState.GenericError -> {
            // A GenericError only clears loading and shows the generic message. No failure event
            // is logged and the presenter's request id is not updated.
            stateStream.applyState { it.copy(isLoading = false) }
            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
              .show()
          }
          is DataState.HttpError -> {
            stateStream.applyState { it.copy(isLoading = false) }
            earningsSummaryEventsManager.logEarningsSummaryFetchSummaryFailure(
              presetTime = state.selectedDate.presetString,
              timeZone = TimeZone.getDefault().id,
              errorCode = result.responseError.status(),
              errorDescription = result.responseError.errorMessage
            )
            // The server's error title and body are shown when present, otherwise the generic
            // message.
            Toast.makeText(
                context,
                result.responseError.errorTitleAndBody()
                  ?: context.getString(R.string.something_went_wrong),
                Toast.LENGTH_LONG
              )
              .show()
            // A missing request id is passed to the presenter as an empty string.
            presenter.updateRequest(result.requestId ?: "")
          }
        }
      }
    }
  }

  private fun handleDateButtonClicked() {
    earningsSummaryEventsManager.logEarningsSummaryDatepickerButtonTap()
    stateStream.applyState { it.copy(showDateDialog = true) }
    earningsSummaryEventsManager.logEarningsSummaryDatepickerImpression()
  }

  private fun handleDateDialogDismiss() {
    earningsSummaryEventsManager.logEarningsSummaryDatepickerDismiss()
    stateStream.applyState { it.copy(showDateDialog = false) }
  }

  private fun handleTapHistory(id: String) {
    stateStream.withState { state ->
      if (id == "*") {
        earningsSummaryEventsManager.logEarningsSummaryViewAllButtonTap(
          presetTime = state.selectedDate.presetString
        )
      } else {
        earningsSummaryEventsManager.logEarningsSummaryHistoryTap(
          taskType = id,
          presetTime = state.selectedDate.presetString
        )
      }
    }
    // The time window comes from the fields set by the last successful fetch, not from the current
    // selection.
    router.routeToHistory(
      EarningsHistoryInteractor.Params(id, startTime, endTime, timeZone)
    )
  }

  private fun handleDateSelected(event: EarningsEvent.DateSelected) {
    earningsSummaryEventsManager.logEarningsSummaryDatepickerSelect(
      presetTime = event.selection.presetString
    )
    // The new date is stored before fetchScreen runs, because fetchScreen reads selectedDate from
    // state and must see the new selection.
    stateStream.applyState { it.copy(selectedDate = event.selection, showDateDialog = false) }
    fetchScreen()
  }

  /**
   * Converts a raw task type string through TaskType.fromString to a drawable. Move and rebalance
   * tasks share one icon, and any type not listed here yields 0.
   */
  internal fun getIconResource(taskType: String?): Int {
    return when (TaskType.fromString(taskType)) {
      TaskType.SCOOTER_CHARGE_TASK -> R.drawable.ic_task_counter_charge
      TaskType.VEHICLE_RETRIEVAL_TASK -> R.drawable.ic_task_counter_retrieval
      TaskType.VEHICLE_DEPLOY_TASK -> R.drawable.ic_task_counter_deploy
      TaskType.VEHICLE_MOVE_TASK,
      TaskType.VEHICLE_REBALANCE_TASK -> R.drawable.ic_task_counter_move
      TaskType.BATTERY_SWAP_TASK -> R.drawable.ic_task_counter_battery
      else -> 0
    }
  }
}
