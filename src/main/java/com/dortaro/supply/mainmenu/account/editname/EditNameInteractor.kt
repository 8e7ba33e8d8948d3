/*
 * Runs an edit-name screen. On activation it logs an impression, fills the shared state with the
 * injected first and last name, and then collects UI events to edit the fields, submit them or
 * leave. A submit sets a loading flag, sends the current names through the network manager and
 * turns the result into a toast and analytics. The state stream is the store that the event
 * handlers write and the submit reads, and the router does the navigation.
 */
package com.dortaro.supply.mainmenu.account.editname

import android.content.Context
import android.widget.Toast
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.R
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.coroutineScope
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditNameInteractor(
    presenter: ComposePresenter,
    private val context: Context,
    private val eventStream: EventStream<EditNameEvent>,
    internal val stateStream: StateStream<EditNameState>,
    internal val networkManager: SupplyNetworkManager,
    private val eventsManager: EditUserProfileEventsManager,
    @Named("EditNameFirstName") private val firstName: String,
    @Named("EditNameLastName") private val lastName: String
) : LimeInteractor<ComposePresenter, EditNameRouter>(presenter) {

    /**
     * Always pops this screen through the router and returns true, so the press counts as handled;
     * BackClicked reuses it so both back paths act the same.
     */
    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)

        eventsManager.logEditUserProfileImpression()

        // Puts the injected names into the state each time the interactor becomes active, which
        // replaces any names already held there.
        stateStream.applyState {
            it.copy(
                firstName = this@EditNameInteractor.firstName,
                lastName = this@EditNameInteractor.lastName
            )
        }

        // Events are collected on the main thread in coroutineScope, which submitName also uses.
        coroutineScope.launch(Dispatchers.Main) {
            eventStream
                .observe()
                .onEach { event ->
                    when {
                        event == EditNameEvent.BackClicked -> backstackCallback.onBackPressed()
                        // The keyboard action and the save button submit in the same way;
                        // withState reads the names as they stand after the loading flag is set.
                        event == EditNameEvent.KeyboardIme || event == EditNameEvent.SaveClicked -> {
                            stateStream.applyState { it.copy(isLoading = true) }
                            stateStream.withState { submitName(it.firstName, it.lastName) }
                        }
                        // Each change replaces only its own field, leaving the other name and
                        // isLoading as they were.
                        event is EditNameEvent.FirstNameChanged -> stateStream.applyState { it.copy(firstName = event.firstName) }
                        event is EditNameEvent.LastNameChanged -> stateStream.applyState { it.copy(lastName = event.lastName) }
                    }
                }.launchIn(this)
        }
    }

    /**
     * Launched without a dispatcher, so it runs in coroutineScope's own context; the caller sets
     * isLoading to true and each handled result below sets it back to false.
     */
    internal fun submitName(firstName: String, lastName: String) {
        coroutineScope.launch {
            when (val state =
                networkManager.launchRequestForResult { networkManager.service.updateName(firstName, lastName) }) {
                is DataState.Success -> {
                    eventsManager.logEditUserProfileSaveNameSuccess()
                    stateStream.applyState { it.copy(isLoading = false) }
                    Toast.makeText(
                        context,
                        context.getString(R.string.success),
                        Toast.LENGTH_LONG
                    ).show()
                    // Only a success closes the screen; on an error the user stays with the typed
                    // names still in state.
                    router.goBack()
                }
                is DataState.GenericError -> {
                    // A generic error shows a fixed message and, unlike an HTTP error, logs no
                    // failure event.
                    stateStream.applyState { it.copy(isLoading = false) }
                    Toast.makeText(
                        context,
                        context.getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                }
                is DataState.HttpError -> {
                    // A missing status or body becomes an empty string, so the failure is still
                    // logged and the toast is still shown, even if it is blank.
                    val errorCode = state.responseError.status().orEmpty()
                    eventsManager.logEditUserProfileSaveNameFailure(errorCode, null)
                    stateStream.applyState { it.copy(isLoading = false) }
                    val errorMessage = state.responseError.body().orEmpty()
                    Toast.makeText(
                        context,
                        errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

}
