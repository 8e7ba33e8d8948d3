/*
 * Drives the earnings history screen: on activation it subscribes to UI events, loads the history
 * list for the range in Params and logs an impression. A tap on a record's collapse icon reads
 * that record from the current state and, when its details are still null, requests that record's
 * details and passes them to the presenter with the record index. Both requests share one pattern:
 * the presenter shows a loading indicator, the request runs in the interactor's coroutineScope,
 * and on failure the matching loading flag in the state is cleared before a toast is shown.
 * Analytics calls carry day offsets derived from each record's UTC start time.
 */
package com.dortaro.supply.earnings.history

import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.earnings.EarningsDetail
import com.dortaro.supply.app.network.response.earnings.EarningsHistory
import com.dortaro.supply.earnings.R
import com.dortaro.supply.foundation.amplitude.setup.EarningsHistoryEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.requests.getRequestId
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The Params injected under the name "EarningParams" supply the type, range and time zone for
 * every request this interactor makes.
 */
class EarningsHistoryInteractor internal constructor(presenter: EarningsHistoryPresenter,
                                private val stateStream: StateStream<EarningsHistoryState>,
                                private val eventStream: EventStream<EarningsHistoryEvent>,
                                private val networkManager: SupplyNetworkManager,
                                private val context: RibActivity,
                                private val earningsHistoryEventsManager: EarningsHistoryEventsManager,
                                @Named("EarningParams") private val params: Params
): LimeInteractor<EarningsHistoryPresenter, EarningsHistoryRouter>(presenter) {

    /**
     * A back press calls router.goBack() and always returns true, the same action as the on-screen
     * back button.
     */
    override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // Events are subscribed before the first fetch starts, so taps are collected even while
        // the history is still loading.
        setupEvents()
        fetchHistory()
        earningsHistoryEventsManager.logEarningsHistoryImpression()
    }

    override fun willResignActive() {
        super.willResignActive()
        earningsHistoryEventsManager.logEarningsHistoryDismiss()
    }

    private fun setupEvents() {
        // Collection runs in the same coroutineScope as the network requests.
        eventStream.observe().onEach { event ->
            when (event) {
                EarningsHistoryEvent.TapBackButton -> {
                    handleDidTapBackButton()
                }
                is EarningsHistoryEvent.TapCollapseIcon -> {
                    handleDidTapCollapseIcon(event.index)
                }
            }
        }.launchIn(coroutineScope)
    }

    private fun handleDidTapBackButton() {
        router.goBack()
    }

    private fun handleDidTapCollapseIcon(index: Int) {
        stateStream.withState {
            // The index comes straight from the event and must lie within the current records, or
            // the list lookup throws.
            val record = it.historyList.records[index]
            earningsHistoryEventsManager.logEarningsHistoryCollapseButtonTap(calcDayOffset(record.startTime))
            // The tap is logged on every tap, but details already present are not requested again.
            if(record.details == null) {
                fetchDetail(record.startTime, index)
            }
        }
    }

    private fun fetchHistory() {
        presenter.presentLoadingPage()
        coroutineScope.launch {
            // A Success carries the Retrofit Response and an HttpError carries a ResponseError;
            // any other DataState falls to the generic toast.
            when (val historyData = networkManager.launchRequestForResult {
                networkManager.service.fetchEarningsHistory(params.startTime, params.endTime, params.timeZone, params.type)
            }) {
                is DataState.Success -> {
                    handleFetchHistorySuccess(historyData.value)
                }
                is DataState.HttpError -> {
                    stateStream.applyState { it.copy(isLoadingPage = false) }
                    handleFetchHistoryFailure(historyData.responseError)
                }
                else -> {
                    stateStream.applyState { it.copy(isLoadingPage = false) }
                    // Non-HTTP failures show the toast but send no failure analytics, unlike the
                    // HttpError branch.
                    showToast(context.getString(R.string.something_went_wrong))
                }
            }
        }
    }

    private fun fetchDetail(startTime: String?, index: Int) {
        // A record without a startTime never triggers a detail request, although its tap was
        // already logged with an offset of -1.
        if(startTime == null) {
            return
        }
        presenter.presentLoadingDetail()
        coroutineScope.launch {
            when (val detailData = networkManager.launchRequestForResult {
                networkManager.service.fetchEarningsDetails(startTime, params.timeZone, params.type)
            }) {
                is DataState.Success -> {
                    handleFetchDetailSuccess(detailData.value, startTime, index)
                }
                is DataState.HttpError -> {
                    stateStream.applyState { it.copy(isLoadingDetail = false) }
                    handleFetchDetailFailure(detailData.responseError, startTime)
                }
                else -> {
                    stateStream.applyState { it.copy(isLoadingDetail = false) }
                    showToast(context.getString(R.string.something_went_wrong))
                }
            }
        }
    }

    private fun handleFetchHistorySuccess(response: Response<EarningsHistory>) {
        earningsHistoryEventsManager.logEarningsHistoryFetchHistorySuccess(params.type, params.timeZone)
        // The success event is logged even when the body is null, in which case nothing is
        // presented.
        response.body()?.let {
            presenter.presentHistory(it, response.getRequestId())
        }
    }

    private fun handleFetchHistoryFailure(responseError: ResponseError) {
        earningsHistoryEventsManager.logEarningsHistoryFetchHistoryFailure(params.startTime, params.endTime, params.type, params.timeZone, responseError.status(), responseError.errorMessage)
        showToast(context.getString(R.string.something_went_wrong))
    }

    private fun handleFetchDetailSuccess(response: Response<EarningsDetail>, startTime: String, index: Int) {
        // Unlike the history path, the detail success event is logged only when a body is present,
        // because it reports the number of detail records.
        response.body()?.let {
            earningsHistoryEventsManager.logEarningsHistoryFetchDetailSuccess(params.type, params.timeZone, calcDayOffset(startTime), it.records.size)
            presenter.presentDetails(it, index, response.getRequestId())
        }
    }

    private fun handleFetchDetailFailure(responseError: ResponseError, startTime: String) {
        earningsHistoryEventsManager.logEarningsHistoryFetchDetailFailure(params.type, params.timeZone, calcDayOffset(startTime), responseError.status(), responseError.errorMessage)
        showToast(context.getString(R.string.something_went_wrong))
    }

    private fun showToast(text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    // Whole days elapsed since the given UTC timestamp, or -1 if it is missing or unparsable
    private fun calcDayOffset(rawDate: String?): Int {
        return rawDate?.let{
            // Integer division truncates toward zero: a timestamp 50 hours before now gives 50 /
            // 24 = 2, one 10 hours ahead gives 0, and one 30 hours ahead gives -1, the same value
            // used for a missing date.
            parseDateTime(it)?.let { date ->
                val nowDate = Date()
                ((nowDate.time - date.time) / 1000 / 60 / 60 / 24).toInt()
            }
        } ?: -1
    }

    private fun parseDateTime(rawDate: String): Date? {
        return try{
            // The pattern expects a trailing literal Z, so a timestamp with a numeric offset or
            // fractional seconds fails to parse here.
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            // The literal Z carries no zone information in this pattern, so the parser is set to
            // UTC explicitly.
            parser.timeZone = TimeZone.getTimeZone("UTC")
            parser.parse(rawDate)
        }catch (e: Exception) {
            null
        }
    }

    /**
     * startTime and endTime are used only for the history request and its failure log; detail
     * requests take the record's own startTime and reuse timeZone and type from here.
     */
    data class Params(
        val type: String,
        val startTime: String,
        val endTime: String,
        val timeZone: String
    )


}
