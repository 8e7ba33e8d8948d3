/*
 * Drives the mark-missing screen for one bike. It logs an impression on activation, then reacts to
 * events from eventStream. Back taps and screen-stack back presses pop the router. A submit tap
 * sends the reason and description with the injected bikeId through the network manager. Success
 * shows a long toast and leaves the screen, while HTTP or generic errors clear the loading flag
 * and push an error bottom sheet into stateStream, which the two bottom-sheet events later
 * dismiss.
 */
package com.dortaro.supply.markmissing

import android.content.Context
import android.widget.Toast

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.MarkMissingEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkMissingInteractor(
    presenter: ComposePresenter,
    private val eventStream: EventStream<MarkMissingEvent>,
    private val stateStream: StateStream<MarkMissingState>,
    private val networkManager: SupplyNetworkManager,
    private val markMissingEventsManager: MarkMissingEventsManager,
    private val context: Context,
    @Named("MarkMissingBikeID") private val bikeId: String
) : LimeInteractor<ComposePresenter, MarkMissingRouter>(presenter) {


    /**
     * Consumes every back press by delegating to the router and returning true, so the press is
     * treated as handled. The BackClicked event reuses this path.
     */
    override val childListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        markMissingEventsManager.logMarkMissingImpression()
        // The outer launch on Main only starts the subscription; the collection itself runs in the
        // interactor's coroutineScope via launchIn.
        CoroutineScope(Dispatchers.Main).launch {
            eventStream.observe().onEach { event ->
                when (event) {
                    MarkMissingEvent.BackClicked -> {
                        // Each analytics call passes the literal platform tag "Android".
                        markMissingEventsManager.logMarkMissingExitTap("Android")
                        childListener.onBackPressed()
                    }

                    is MarkMissingEvent.SubmitClicked -> {
                        markMissingEventsManager.logMarkMissingSubmitTap("Android")
                        submitReport(event.reason, event.description)
                    }

                    is MarkMissingEvent.ErrorBottomSheetCloseButtonClicked,
                    is MarkMissingEvent.ErrorBottomSheetButtonClicked -> {
                        // Both bottom-sheet buttons are handled the same way: the sheet is
                        // dismissed, and no retry or navigation follows.
                        stateStream.applyState { it.copy(dismissBottomSheet = SingleEvent(Unit)) }
                    }
                }
            }.launchIn(coroutineScope)
        }
    }

    private fun submitReport(reason: String, description: String) {
        // The spinner is turned on before the request. Only the two error branches turn it off
        // again; on success the screen is popped instead.
        stateStream.applyState { it.copy(isLoading = true) }
        stateStream.withState {
            coroutineScope.launch {
                // The request result arrives as a DataState, and each of its three handled cases
                // is dispatched below.
                val response = networkManager.launchRequestForResult {
                    networkManager.service.markMissing(bikeId, reason, description)
                }

                // Toast, navigation and state updates are switched onto the main thread after the
                // request returns.
                withContext(Dispatchers.Main) {
                    when (response) {
                        is DataState.Success -> {
                            markMissingEventsManager.logMarkMissingSubmitSuccess("Android")
                            Toast.makeText(
                                context,
                                context.getString(R.string.successfully_marked_missing),
                                Toast.LENGTH_LONG
                            ).show()
                            router.goBack()
                        }

                        is DataState.HttpError -> {
                            // Only HTTP errors are reported as submit failures, using the title
                            // and message taken from the parsed response error; generic errors log
                            // nothing.
                            markMissingEventsManager.logMarkMissingSubmitFailure(
                                responseErrorTitle(response.responseError),
                                response.responseError.errorMessage,
                                "Android",
                            )

                            stateStream.applyState {
                                it.copy(
                                    isLoading = false,
                                    modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                                        context = context,
                                        title = response.errorTitle,
                                        detail = response.errorDetail
                                    ),
                                    showBottomSheet = SingleEvent(Unit)
                                )
                            }
                        }

                        is DataState.GenericError -> {
                            stateStream.applyState {
                                it.copy(
                                    isLoading = false,
                                    modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context = context),
                                    showBottomSheet = SingleEvent(Unit)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
