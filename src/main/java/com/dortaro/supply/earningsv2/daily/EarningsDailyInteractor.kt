/*
 * Drives one day's earnings screen for the daily summary passed in Param. On activation it sets
 * the title, fetches that summary's transfer record for the presenter, and starts collecting UI
 * events. Each event either logs an analytics tap and asks EarningsManagerListener to attach
 * another screen, or fetches bonuses or penalties and pushes a bottom-sheet model into the shared
 * state stream. Showing and dismissing the sheet are carried as SingleEvent values in that state.
 * Network work runs in the interactor's coroutine scope: an HttpError opens an error bottom sheet,
 * and a GenericError is ignored everywhere except the bonus fetch.
 */
package com.dortaro.supply.earningsv2.daily

import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.endpoints.EarningsV2Endpoints
import com.dortaro.supply.app.network.response.earningsv2.DailySummaryResponse
import com.dortaro.supply.earningsv2.EarningsUiModelMapping
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DailyEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.SingleEvent
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.TimeZone

class EarningsDailyInteractor internal constructor(
  presenter: EarningsDailyPresenter,
  val params: Param,
  val networkManager: SupplyNetworkManager,
  private val earningsManagerListener: EarningsManagerListener,
  private val stateStream: StateStream<EarningsDailyState>,
  private val eventStream: EventStream<EarningsDailyEvent>,
  private val earningsV2DailyEventsManager: EarningsV2DailyEventsManager,
) : LimeInteractor<EarningsDailyPresenter, EarningsDailyRouter>(presenter) {

  /**
   * Back presses from the screen stack go through the same path as the in-screen back button, and
   * returning true marks the press as consumed.
   */
  override val childListener: ScreenStack.ChildListener =
    object : ScreenStack.ChildListener {
      override fun onBackPressed(): Boolean {
        handleBackPress()
        return true
      }
    }

  /**
   * Pops this screen before logging the tap, and always reports the press as handled.
   */
  override fun handleBackPress(): Boolean {
    router.goBack()
    earningsV2DailyEventsManager.logEarningsV2DailyBackButtonTap()
    return true
  }

  /**
   * The title and transfer-record request start before event collection begins, and the impression
   * is logged last.
   */
  override fun didBecomeActive(savedInstanceState: Bundle?) {
    super.didBecomeActive(savedInstanceState)
    loadData()
    subscribeEvents()
    earningsV2DailyEventsManager.logEarningsV2DailyImpression()
  }

  private fun subscribeEvents() {
    eventStream
      .observe()
      .onEach { earningsDailyEvents ->
        when (earningsDailyEvents) {
          is EarningsDailyEvent.ModalBottomSheetConfirmButtonClicked -> {
            // Confirm and close both only dismiss the sheet, wrapped in a fresh SingleEvent so the
            // view acts on it once.
            stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
          }
          EarningsDailyEvent.BottomSheetCloseClicked -> {
            stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
          }
          is EarningsDailyEvent.BonusItemClicked -> {
            earningsV2DailyEventsManager.logEarningsV2DailyBonusAPITap(earningsDailyEvents.bonusItem.id)
            // The bonus id goes in the first Param slot with null in the second, while task and
            // penalty clicks fill only the second slot.
            earningsManagerListener.attachInfoBonus(
              EarningsTaskInfoInteractor.Param(earningsDailyEvents.bonusItem.id, null)
            )
          }
          EarningsDailyEvent.BonusClicked -> {
            earningsV2DailyEventsManager.logEarningsV2DailyBonusTap()
            // Nothing guards against repeat taps, so each tap starts another bonus request and
            // another sheet.
            fetchBonuses()
          }
          EarningsDailyEvent.PenaltyClicked -> {
            fetchPenalty()
          }
          is EarningsDailyEvent.TaskClicked -> {
            // A null task id is logged as an empty string, but the Param below still receives the
            // raw, possibly null id.
            earningsV2DailyEventsManager.logEarningsV2DailyTaskTap(earningsDailyEvents.task.id ?: "")
            earningsManagerListener.attachInfoBonus(
              EarningsTaskInfoInteractor.Param(null, earningsDailyEvents.task.id)
            )
          }
          EarningsDailyEvent.BackClicked -> handleBackPress()

          is EarningsDailyEvent.DriverSelected -> {
            earningsV2DailyEventsManager.logEarningsV2DailyDriverTap(
              earningsDailyEvents.driver.id ?: ""
            )
            // A missing transfer record id becomes an empty string, and the driver is set with the
            // task type left null; TaskTypeSelected fills the opposite slot.
            earningsManagerListener.attachDetail(
              EarningsV2DetailParam(
                params.dailySummaryResponse.transferRecordId ?: "",
                earningsDailyEvents.driver,
                null,
              )
            )
          }
          is EarningsDailyEvent.PenaltyItemClicked ->
            earningsManagerListener.attachInfoBonus(
              EarningsTaskInfoInteractor.Param(null, earningsDailyEvents.penaltyItem.id ?: "")
            )
          EarningsDailyEvent.AllDriversClicked -> {
            earningsV2DailyEventsManager.logEarningsV2DailyAllDriverTap()
            // Unlike the detail screen, the all-drivers Param receives the transfer record id
            // as-is, so it may be null.
            earningsManagerListener.attachAllDrivers(
              EarningsAllDriversInteractor.Param(
                params.dailySummaryResponse.transferRecordId,
                null,
                null,
              )
            )
          }
          is EarningsDailyEvent.TaskTypeSelected -> {
            earningsV2DailyEventsManager.logEarningsV2DailyTaskTypeTap(
              earningsDailyEvents.taskType.taskType ?: ""
            )
            earningsManagerListener.attachDetail(
              EarningsV2DetailParam(
                params.dailySummaryResponse.transferRecordId ?: "",
                null,
                earningsDailyEvents.taskType,
              )
            )
          }
        }
      }
      .launchIn(this.coroutineScope)
  }

  private fun loadData() {
    // The title is set at once from the summary start time, before any network result, and
    // falls back to an empty string when mapping yields null.
    stateStream.applyState { it.copy(
      title = EarningsUiModelMapping.timeForDayInWeek(params.dailySummaryResponse.startTime) ?: "") }
    this.coroutineScope.launch {
      // The request sends the device's default time-zone id, and a null transfer record id is sent
      // as an empty string.
      val response =
        networkManager.launchRequestForResult {
          (networkManager.service as EarningsV2Endpoints).earningsTransferRecord(
            recordId = params.dailySummaryResponse.transferRecordId ?: "",
            timezone = TimeZone.getDefault().id,
          )
        }

      when (response) {
        is DataState.Success -> {
          // A success with a null body presents nothing and logs no API success.
          response.value.body()?.run {
            presenter.presentEarningsTransferRecord(this)
            earningsV2DailyEventsManager.logEarningsV2DetailAPISuccess(
              juicerToken = null,
              taskType = null,
              transferRecordId = params.dailySummaryResponse.transferRecordId,
            )
          }
        }
        is DataState.GenericError -> {}
        is DataState.HttpError -> {

          // The numeric error code is stringified for analytics before the error sheet is shown.
          earningsV2DailyEventsManager.logEarningsV2DetailAPIFailed(
            errorCode = response.responseError.errorCode.toString(),
            status = response.responseError.status(),
          )
          presenter.showErrorBottomSheet(response)
        }
      }
    }
  }

  private fun fetchPenalty() {
    presenter.presentRefreshing(true)
    coroutineScope.launch() {
      val response =
        networkManager.launchRequestForResult {
          (networkManager.service as EarningsV2Endpoints).penalizedTasks(
            recordId = params.dailySummaryResponse.transferRecordId ?: "",
          )
        }
      presenter.presentRefreshing(false)
      when (response) {
        is DataState.Success -> {
          response.value.body()?.run {
            // with brings the mapping extension into scope, and this@run is the non-null penalty
            // body being mapped.
            val model = with(EarningsUiModelMapping) { this@run.mapToBottomSheetModel() }
            stateStream.applyState {
              it.copy(
                modalBottomSheetViewModel =
                  ModalBottomSheetViewModel(model),
                showBottomSheet = SingleEvent(Unit),
              )
            }
          }

        }
        is DataState.GenericError -> {}
        is DataState.HttpError -> {
          presenter.showErrorBottomSheet(response)
        }
      }
    }
  }

  /**
   * Follows the same flow as fetchPenalty against the bonus endpoint, except that a GenericError
   * shows a short toast using the router view's context.
   */
  private fun fetchBonuses() {
    presenter.presentRefreshing(true)
    coroutineScope.launch() {
      val response =
        networkManager.launchRequestForResult {
          (networkManager.service as EarningsV2Endpoints).bonus(
            recordId = params.dailySummaryResponse.transferRecordId ?: "",
          )
        }
      presenter.presentRefreshing(false)
      when (response) {
        is DataState.Success -> {
          response.value.body()?.run {
            // The bonus body is mapped with the same extension, and the sheet model plus a new
            // show event are set in a single state update.
            val model = with(EarningsUiModelMapping) { this@run.mapToBottomSheetModel() }
            stateStream.applyState {
              it.copy(
                modalBottomSheetViewModel =
                  ModalBottomSheetViewModel(model),
                showBottomSheet = SingleEvent(Unit),
              )
            }
          }

        }
        is DataState.GenericError ->
          Toast.makeText(router.view.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        is DataState.HttpError -> {
          presenter.showErrorBottomSheet(response)
        }
      }
    }
  }

  /**
   * Carries the daily summary whose start time and transfer record id drive every request and
   * child screen here.
   */
  data class Param(val dailySummaryResponse: DailySummaryResponse)
}
