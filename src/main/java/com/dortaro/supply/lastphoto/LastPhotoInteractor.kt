/*
 * Shows the last photo taken of one bike, identified by the injected bikeId. On activation the
 * interactor logs an impression, marks the state as loading and requests the photo through the
 * network manager. A success fills the image URL and two relative-time strings into the shared
 * state stream, and an error opens a network-error bottom sheet. User events from the view arrive
 * on the event stream, and close or error-sheet buttons pop the screen through the router.
 */
package com.dortaro.supply.lastphoto

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.LastPhotoEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.genericNetworkErrorBottomViewModel
import com.dortaro.suppply.ui.utils.TimeUtil
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class LastPhotoInteractor(
    presenter: LastPhotoPresenter,
    val context: Context,
    private val stateStream: StateStream<LastPhotoState>,
    private val eventStream: EventStream<LastPhotoEvent>,
    val networkManager: SupplyNetworkManager,
    private val lastPhotoEventsManager: LastPhotoEventsManager,
    @Named("LastPhotoBikeId")
    val bikeId: String,
) : LimeInteractor<LastPhotoPresenter, LastPhotoRouter>(
    presenter
) {
    /**
     * A back press pops this screen through the router and returns true.
     */
    override val childListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        lastPhotoEventsManager.logLastPhotoImpression()
        fetchScreen()

        // Both error-sheet buttons close the screen without logging; only CloseClicked records a
        // close-tap event first. Collection runs in the interactor's coroutineScope.
        eventStream.observe().onEach { event ->
            if (event is LastPhotoEvent.ErrorBottomSheetButtonClicked || event is LastPhotoEvent.ErrorBottomSheetCloseButtonClicked) {
                router.goBack()
            } else if (event == LastPhotoEvent.CloseClicked) {
                lastPhotoEventsManager.logLastPhotoCloseTap()
                router.goBack()
            }
        }.launchIn(coroutineScope)
    }

    private fun fetchScreen() {
        // Loading is set before the request starts, and each of the three handled results clears
        // it again.
        stateStream.applyState { it.copy(isLoading = true) }
        coroutineScope.launch {
            val state = networkManager.launchRequestForResult {
                networkManager.service.lastPhoto(bikeId)
            }
            if (state is DataState.Success) {
                val photo = state.value.data?.attributes
                // A missing timestamp yields null. A present one goes through DateTime.parse, so a
                // string Joda cannot read as an ISO date throws inside this coroutine.
                val photoTaken = state.value.data?.attributes?.timestamp?.let { imageTimeStamp ->
                    TimeUtil.timeAgoFromNow(DateTime.parse(imageTimeStamp), context)
                }

                val lastActivity = state.value.data?.attributes?.lastActivityAat?.let {
                    TimeUtil.timeAgoFromNow(DateTime.parse(it), context)
                }
                // With no data or no url, imageUrl becomes an empty string. The last two values
                // are passed by position, so they fill the third and fourth parameters of copy;
                // reordering LastPhotoState's fields would silently swap them.
                stateStream.applyState { it.copy(isLoading = false, imageUrl = photo?.url ?: "", lastActivity, photoTaken) }
            } else if (state is DataState.GenericError) {
                // GenericError shows the sheet with default text, while HttpError passes the
                // server's title and detail. SingleEvent wraps the show signal, so the view
                // receives it as a one-off event.
                stateStream.applyState {
                    it.copy(
                        isLoading = false,
                        modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(context),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }
            } else if (state is DataState.HttpError) {
                stateStream.applyState {
                    it.copy(
                        isLoading = false,
                        modalBottomSheetViewModel = genericNetworkErrorBottomViewModel(
                            context,
                            state.errorTitle,
                            state.errorDetail
                        ),
                        showBottomSheet = SingleEvent(Unit)
                    )
                }
                // Only HTTP errors are logged as a no-photo impression; a missing title is sent as
                // an empty string.
                lastPhotoEventsManager.logLastPhotoNoPhotoImpression(state.responseError.title() ?: "", state.responseError.errorMessage)
            }
        }
    }

}
