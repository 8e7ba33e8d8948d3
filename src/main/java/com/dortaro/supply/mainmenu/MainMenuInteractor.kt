/*
 * Drives the main menu screen. On activation it logs an impression, marks user and menu as
 * loading, and starts two network requests whose results are copied into MainMenuState through
 * stateStream; the current user's agent type is also saved to the data store. Events from
 * eventStream are logged and turned into router attachments for account and settings, or into
 * ACTION_VIEW intents for links already held in state. The account actionable item is cached from
 * routeToAccount until releaseAccount, so the showAccount workflow step reuses an attached account
 * screen instead of attaching another.
 */
package com.dortaro.supply.mainmenu

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.menu.MenuResponse
import com.dortaro.supply.app.network.response.user.UserResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.foundation.amplitude.setup.MenuEventsManager
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.network.api.responseErrorTitle
import com.dortaro.supply.foundation.network.responses.ObjectData
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.account.AccountActionableItem
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import com.uber.rib.workflow.core.Step
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainMenuInteractor(
    presenter: ComposePresenter,
    private val ribActivity: RibActivity,
    private val networkManager: SupplyNetworkManager,
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val menuEventsManager: MenuEventsManager,
    private val stateStream: StateStream<MainMenuState>,
    private val eventStream: EventStream<MainMenuEvent>
) :
    LimeInteractor<ComposePresenter, MainMenuRouter>(presenter), MainMenuActionableItem {

    /**
     * Set by routeToAccount and cleared only by releaseAccount; while non-null, showAccount reuses
     * it rather than calling attachAccountRouter again.
     */
    private var accountActionableItem: AccountActionableItem? = null

    /**
     * Every back press goes to router.goBack, and the listener returns true whatever goBack does.
     */
    val backstackCallback: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        menuEventsManager.logMenuImpression()
        // User and menu are fetched in parallel, each clears its own loading flag
        stateStream.applyState {
            it.copy(isUserLoading = true, isMenuLoading = true)
        }

        // Each branch clears isUserLoading, so the flag is reset on success, HTTP error or generic
        // error.
        coroutineScope.launch {
            when (val result = networkManager.launchRequestForResult { networkManager.service.currentUser() }) {
                is DataState.Success<*> -> {
                    menuEventsManager.logMenuFetchCurrentUserSuccess()

                    val data = result.value as ObjectData<UserResponse>
                    val user = data.data?.attributes
                    // Only the first agent type's name is kept: a list of two types yields the
                    // first one's name, while a null user, null list or empty list falls back to
                    // AgentType.UNKNOWN.type.
                    val agentType = user?.agentType?.firstOrNull()?.name ?: AgentType.UNKNOWN.type
                    // The save runs on the IO dispatcher and is awaited, so user fields reach
                    // state only after saveAgentType returns.
                    withContext(Dispatchers.IO) {
                        supplyOneDataStoreController.saveAgentType(agentType)
                    }
                    stateStream.applyState { state ->
                        state.copy(
                            isUserLoading = false,
                            rawPhoneNumber = user?.phoneNumber,
                            firstName = user?.firstName,
                            lastName = user?.lastName,
                            email = user?.emailAddress
                        )
                    }
                }
                is DataState.HttpError -> {
                    menuEventsManager.logMenuFetchCurrentUserFailure(result.responseError.responseErrorTitle(), result.responseError.errorMessage)
                    stateStream.applyState { state -> state.copy(isUserLoading = false) }
                }
                is DataState.GenericError -> {
                    // Generic errors clear the loading flag without any analytics call, unlike
                    // HTTP errors.
                    stateStream.applyState { state -> state.copy(isUserLoading = false) }
                }
            }
        }
        // Runs independently of the user request, so the two results can be applied to state in
        // either order.
        coroutineScope.launch {
            when (val menuResult = networkManager.launchRequestForResult { networkManager.service.menu() }) {
                is DataState.Success<*> -> {
                    menuEventsManager.logMenuFetchMenuSuccess()

                    val data = menuResult.value as ObjectData<MenuResponse>
                    val menu = data.data?.attributes
                    // Every menu field is overwritten, so a response with null attributes sets all
                    // of them to null.
                    stateStream.applyState { state ->
                        state.copy(
                            isMenuLoading = false,
                            backgroundUrl = menu?.backgroundUrl,
                            avatarUrl = menu?.avatarUrl,
                            lifetimeEarnings = menu?.lifetimeEarnings,
                            lifetimeNumTasks = menu?.lifetimeNumTasks,
                            orderChargesLink = menu?.orderChargesLink,
                            learningCenterLink = menu?.learningCenterLink,
                            subtitle = menu?.subtitle,
                            pickupCapacity = menu?.pickupCapacity,
                            reservationCapacity = menu?.reservationCapacity
                        )
                    }
                }
                is DataState.HttpError -> {
                    menuEventsManager.logMenuFetchMenuFailure(menuResult.responseError.responseErrorTitle(), menuResult.responseError.errorMessage)
                    stateStream.applyState { state -> state.copy(isMenuLoading = false) }
                }
                is DataState.GenericError -> {
                    stateStream.applyState { state -> state.copy(isMenuLoading = false) }
                }
            }
        }
        // Collection is tied to coroutineScope, so events are handled only while that scope is
        // active.
        eventStream.observe().onEach { event ->
            when (event) {
                MainMenuEvent.AccountButtonClicked -> {
                    menuEventsManager.logMenuAccountTap()
                    // Clicking account also refreshes the cached item, replacing any earlier one.
                    routeToAccount()
                }
                MainMenuEvent.SettingsButtonClicked -> {
                    menuEventsManager.logMenuSettingsTap()
                    router.attachSettingsRouter()
                }
                MainMenuEvent.LearningCenterClicked -> {
                    menuEventsManager.logMenuLearningCenterTap()
                    stateStream.withState { state ->
                        val link = state.learningCenterLink ?: return@withState
                        ContextCompat.startActivity(
                            ribActivity,
                            Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                            null
                        )
                    }
                }
                // Unlike the learning center case, no analytics event is logged before opening the
                // link.
                MainMenuEvent.OrderChargersClicked -> {
                    stateStream.withState { state ->
                        val link = state.orderChargesLink ?: return@withState
                        ContextCompat.startActivity(
                            ribActivity,
                            Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                            null
                        )
                    }
                }
            }
        }.launchIn(coroutineScope)
    }

    override fun showAccount(): Step<Step.NoValue, AccountActionableItem> {
        // The item is resolved when showAccount is called, not when the returned Step is
        // subscribed, so the account router may be attached even if the step never runs.
        val actionableItem = accountActionableItem ?: routeToAccount()
        return Step.from(Single.just(Step.Data.toActionableItem(actionableItem)).let { Single.defer { it } })
    }

    /**
     * After this call, the next showAccount or account click attaches a new account router.
     */
    fun releaseAccount() {
        accountActionableItem = null
    }

    private fun routeToAccount(): AccountActionableItem {
        return router.attachAccountRouter().also { actionableItem ->
            accountActionableItem = actionableItem
        }
    }
}
