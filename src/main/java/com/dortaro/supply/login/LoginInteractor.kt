/*
 * Drives the login screen: on activation it logs an impression and collects UI events from the
 * event stream, sending phone and email taps to child routers and turning a sign-up tap into a
 * location-permission check followed by a network request. Results reach the UI only through
 * stateStream, as a loading flag, a bottom-sheet model with a show event, or a dismiss event.
 * Deeplinks, whether from the sign-up response or from a bottom-sheet button, are opened through a
 * system chooser. Event collection runs in the interactor's coroutineScope and is started in
 * didBecomeActive.
 */
package com.dortaro.supply.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.VisibleForTesting

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.user.SignUpInfoResponse
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.supply.foundation.amplitude.setup.LoginEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.hasPermission
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import retrofit2.Response

class LoginInteractor(
    presenter: ComposePresenter,
    private val activity: RibActivity,
    private val networkManager: SupplyNetworkManager,
    private val permissionManager: PermissionManager,
    private val stateStream: StateStream<LoginState>,
    private val eventStream: EventStream<LoginEvent>,
    private val loginEventsManager: LoginEventsManager,
    private val coroutineContext: CoroutineContext = EmptyCoroutineContext,
    private val locationProvider: LocationProvider,
) :
    LimeInteractor<ComposePresenter, LoginRouter>(presenter) {

    /**
     * Back presses from the screen stack go to router.goBack, and the listener returns false in
     * every case.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return false
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        loginEventsManager.logLoginImpression()
        // Events are handled one at a time, in arrival order, on coroutineScope; the subscription
        // is created anew on each activation.
        eventStream.observe().onEach { event ->
            when (event) {
                LoginEvent.PhoneLoginClicked -> {
                    loginEventsManager.logLoginPhoneButtonTap()
                    router.attachPhoneLoginRouter()
                }
                LoginEvent.EmailLoginClicked -> {
                    loginEventsManager.logLoginEmailButtonTap()
                    router.attachEmailLoginRouter()
                }
                LoginEvent.SignUpClicked -> {
                    handleSignUpClicked()
                }
                LoginEvent.GenericBottomSheetCloseButtonClicked -> {
                    stateStream.applyState {
                        it.copy(
                            dismissBottomSheet = SingleEvent(
                                Unit,
                            ),
                        )
                    }
                }
                is LoginEvent.GenericBottomSheetButtonClicked -> {
                    // The sheet is dismissed before the deeplink is opened, so it does not stay on
                    // screen behind the chooser; event.action comes from buttonAction, which holds
                    // the response's nullable deeplink.
                    stateStream.applyState {
                        it.copy(
                            dismissBottomSheet = SingleEvent(
                                Unit,
                            ),
                        )
                    }
                    handleDeeplink(event.action)
                }
            }
        }.launchIn(coroutineScope)
    }

    override fun willResignActive() {
        super.willResignActive()
        loginEventsManager.logLoginDismiss()
    }

    private fun handleSignUpClicked() {
        loginEventsManager.logLoginSignUpButtonTap()

        // If the permission is already held, the fetch starts at once. If the user denies the
        // request, nothing further happens: no fetch is made and no loading state is set.
        if (!activity.hasPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
            )
        ) {
            permissionManager.requestPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
            ) { granted ->
                if (granted) {
                    // The location value is not used here; the callback only makes the fetch wait
                    // until the lookup has finished.
                    locationProvider.getLastLocationOrNull {
                        fetchSignupInfo()
                    }
                }
            }
        } else {
            fetchSignupInfo()
        }
    }

    /**
     * Tests can call this directly, which skips the permission and location steps.
     */
    @VisibleForTesting
    internal fun fetchSignupInfo() {
        // Loading is set before the coroutine starts, so the UI shows it during the delay as well
        // as during the request.
        stateStream.applyState {
            it.copy(
                isLoading = true,
            )
        }

        // With the default EmptyCoroutineContext, the launch keeps the scope's own context; a test
        // can inject a dispatcher instead.
        coroutineScope.launch(coroutineContext) {
            with(networkManager) {

                delay(SIGNUP_DELAY)

                val state = launchRequestForResult { service.signUpInfo() }

                // Loading is cleared before branching on the result, so success, HTTP error and
                // any other DataState all end the loading state.
                stateStream.applyState {
                    it.copy(
                        isLoading = false,
                    )
                }

                when (state) {
                    is DataState.Success -> {
                        // A null response or a null body ends the flow here, with no analytics
                        // event logged.
                        state.value?.body()?.let { body ->
                            loginEventsManager.logLoginSignUpSuccess(
                                type = body.type ?: "",
                                action = body.deeplink ?: "",
                            )
                            // Only the exact type "native" shows the sheet; any other type, null
                            // included, opens the deeplink directly. Missing copy fields turn into
                            // empty strings in the sheet.
                            if (body.type == "native") {
                                stateStream.applyState {
                                    it.copy(
                                        modalBottomSheetViewModel = GenericBottomSheetViewModel(
                                            title = body.copy?.title ?: "",
                                            detail = body.copy?.message ?: "",
                                            buttonText = body.copy?.title ?: "",
                                            buttonAction = body.deeplink,
                                        ),
                                        showBottomSheet = SingleEvent(
                                            Unit,
                                        ),
                                    )
                                }
                            } else {
                                // A null deeplink in the non-native case leaves the user on the
                                // login screen with no feedback.
                                body.deeplink?.let { handleDeeplink(it) }
                            }
                        }
                    }
                    is DataState.HttpError -> {
                        // HTTP errors are only logged and put nothing into the UI state; other
                        // DataState cases fall through to else and are ignored.
                        loginEventsManager.logLoginSignUpFailure(
                            title = state.errorTitle,
                            message = state.responseError.status() ?: "",
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun handleDeeplink(deeplink: String?) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(deeplink),
            )
            // The chooser lets the user pick the app that handles the URI, with R.string.open_with
            // as its title.
            val chooser = Intent.createChooser(intent, activity.getString(R.string.open_with))
            activity.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; the toast shows the exception's message,
            // or R.string.something_went_wrong when that message is null.
            Toast.makeText(
                activity,
                e.localizedMessage ?: activity.getString(R.string.something_went_wrong),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    companion object {
        /**
         * In milliseconds, since kotlinx delay takes milliseconds, so the request starts 100 ms
         * after loading is shown.
         */
        private const val SIGNUP_DELAY = 100L
    }
}
