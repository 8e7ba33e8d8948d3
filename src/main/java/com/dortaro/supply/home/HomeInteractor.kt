/*
 * Coordinates the home screen: it attaches the map first, then starts background loads (experiment
 * flags, crash-reporter user data, blockers, bootstrap settings, migration result) and watches
 * mock locations, folding each result into the shared HomeState through stateStream. Bottom-bar
 * taps and map button clicks arrive as flows and are turned into router attachments, followed by a
 * state update recording the selected tab. Blocker results pass through a per-instance set so a
 * soft blocker with a given deep link is applied once, and back presses from any non-map screen
 * return to the map and refetch blockers.
 */
package com.dortaro.supply.home

import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.instabug.library.Instabug
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneAppMigration
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.AmplitudeSetup
import com.dortaro.supply.foundation.amplitude.setup.HomePageEventsManager
import com.dortaro.supply.foundation.amplitude.setup.ProtoMigrationEventsManager
import com.dortaro.supply.foundation.datastore.getDataStore
import com.dortaro.supply.foundation.network.api.DataState
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.bottombar.BottomBarItem
import com.dortaro.supply.home.listeners.MapHomeInteractorImpl
import com.dortaro.supply.home.workflows.EditTaxWorkFlow
import com.dortaro.supply.home.workflows.HomeActionableItem
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.mainmenu.MainMenuActionableItem
import com.dortaro.supply.map.core.MapCoreRouter
import com.dortaro.suppply.ui.utils.supplyAppVersionText
import com.uber.autodispose.AutoDispose
import com.uber.rib.core.Bundle
import com.uber.rib.core.RibActivity
import com.uber.rib.core.coroutineScope
import com.uber.rib.workflow.core.Step
import io.reactivex.Single
import java.net.MalformedURLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class HomeInteractor(
    presenter: HomePresenter,
    private val eventStream: EventStream<HomeEvent>,
    private val stateStream: StateStream<HomeState>,
    private val mapHomeInteractorImpl: MapHomeInteractorImpl,
    private val homePageEventsManager: HomePageEventsManager,
    internal val migrationEventsManager: ProtoMigrationEventsManager,
    internal val supplyOneDataStoreController: SupplyOneDataStoreController,
    internal val experimentManager: SupplyExperimentDataStoreController,
    internal val networkManager: SupplyNetworkManager,
    private val locationProvider: LocationProvider,
    internal val activity: RibActivity,
) : LimeInteractor<HomePresenter, HomeRouter>(presenter), HomeActionableItem {

    /**
     * Cached by routeToMainMenu so showMenu can reuse an attached menu instead of attaching a new
     * one.
     */
    var menuActionableItem: MainMenuActionableItem? = null
    /**
     * Deep links of soft or untyped blockers already applied; held in memory only, so a new
     * interactor instance applies them again.
     */
    private var shownBlocker: HashSet<String> = hashSetOf()

    /**
     * The map is attached before the async work starts, and every coroutine and collector below
     * runs in coroutineScope, so a blocker or fake-location result can land while the map is
     * showing.
     */
    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState = savedInstanceState)
        router.attachMapCore()
        setEarningButton()
        setInstabugUserData()
        fetchBlockers()
        checkFakeLocation()
        fetchBootstrap()
        checkMigrationResult()

        coroutineScope.launch(Dispatchers.IO) {
            // With the "" default, an account with no stored id sends an empty id to Amplitude
            // rather than waiting.
            val userId = supplyOneDataStoreController.getUserId(defaultValue = "").first()
            AmplitudeSetup.setUserId(userId = userId)
        }

        stateStream.applyState {
            it.copy(
                version = activity.supplyAppVersionText()
            )
        }

        // A collect click opens the core flow with empty destination values, the same call the
        // SCAN tab makes.
        mapHomeInteractorImpl.collectButtonClicked.onEach {
            router.attachCoreFlowRouter(
                destinationId = "",
                destinationType = "",
                mapMode = mapHomeInteractorImpl.mapMode
            )
        }.launchIn(coroutineScope)

        // The pair is destructured in order: the dropoff order uuid goes to destinationId and the
        // shipment uuid to destinationType.
        mapHomeInteractorImpl.dropoffButtonClicked.onEach { (dropoffOrderUuid, shipmentUuid) ->
            router.attachCoreFlowRouter(
                destinationId = dropoffOrderUuid,
                destinationType = shipmentUuid,
                mapMode = mapHomeInteractorImpl.mapMode
            )
        }.launchIn(coroutineScope)

        eventStream.observe().onEach { event ->
            when (event) {
                is HomeEvent.ItemSelected -> {
                    // Each branch logs its tab name (TOOLS logs nothing) and attaches a screen;
                    // switchContent then records the tab in state.
                    val selectedItem = event.item
                    when (selectedItem) {
                        BottomBarItem.USER -> {
                            homePageEventsManager.logHomePageTabBarItemTapped(screen = "Menu")
                            routeToMainMenu()
                        }

                        BottomBarItem.MAP -> {
                            homePageEventsManager.logHomePageTabBarItemTapped(screen = "Map View")
                            router.attachMapCore()
                            // Refetching here lets a new blocker appear on returning to the map,
                            // while soft blockers already shown stay hidden through shownBlocker.
                            fetchBlockers()
                        }

                        BottomBarItem.TASKS -> {
                            homePageEventsManager.logHomePageTabBarItemTapped(screen = "My Tasks")
                            router.attachMyLimes()
                        }

                        BottomBarItem.EARNINGS -> {
                            homePageEventsManager.logHomePageTabBarItemTapped(screen = "Earnings")
                            // The flag is read at tap time, so a changed experiment value takes
                            // effect on the next Earnings tap without a restart.
                            if (experimentManager.getEnableEarningsV2(defaultValue = false).first()) {
                                router.attachEarningsManager()
                            } else {
                                router.attachEarnings()
                            }
                        }

                        BottomBarItem.TOOLS -> {
                            router.attachTool()
                        }

                        BottomBarItem.SCAN -> {
                            homePageEventsManager.logHomePageActionButtonTapped()
                            router.attachCoreFlowRouter(
                                destinationId = "",
                                destinationType = "",
                                mapMode = mapHomeInteractorImpl.mapMode
                            )
                        }
                    }
                    switchContent(selectedItem)
                }

                is HomeEvent.GenericBottomSheetMainButtonClicked -> {
                    // A null buttonAction, an unparseable value or a null path does nothing; only
                    // the tax info path starts a workflow, any other path is ignored.
                    event.buttonAction?.let(block = action@{ action ->
                        val uri: Uri = try {
                            Uri.parse(action)
                        } catch (exception: MalformedURLException) {
                            return@action
                        } ?: return@action

                        uri.path?.let(block = { path ->
                            when (path) {
                                "/home_page/menu/user_profile/tax_info" -> {
                                    handleTaxWorkflow(path = path, actionableItem = this)
                                }
                            }
                        })
                    })
                }
            }
        }.launchIn(coroutineScope)
    }

    /**
     * The stored value is a comma-separated string whose first non-empty token is an integer
     * result code; for "2,,x" the list is ["2","x"], fromValue(2) is looked up and the whole list
     * is passed to the logger.
     */
    private fun checkMigrationResult() {
        coroutineScope.launch(Dispatchers.IO) {
            MigrationResultFlow(activity.getDataStore().data)
                .firstOrNull()
                ?.let { migrationValue ->
                    val strValLst = migrationValue.split(",").filter { it.isNotEmpty() }
                    val result = strValLst.firstOrNull()?.let { migrationVal ->
                        SupplyOneAppMigration.MigrationResult.fromValue(value = migrationVal.toInt())
                    }

                    if (result != null) {
                        // Logging is switched back to the main thread after the DataStore read on
                        // IO.
                        withContext(Dispatchers.Main) {
                            logMigrationResult(result, strValLst)
                        }
                    }
                }
        }
    }

    /**
     * Only a Success response is saved, on IO; generic and HTTP errors end the coroutine with no
     * state change or retry.
     */
    private fun fetchBootstrap() {
        coroutineScope.launch {
            val bootstrapResponse =
                networkManager.launchRequestForResult { fetchBootstrapResponse() }
            if (bootstrapResponse is DataState.GenericError) {
                return@launch
            }
            if (bootstrapResponse is DataState.HttpError) {
                return@launch
            }

            val success = (bootstrapResponse as? DataState.Success) ?: return@launch

            withContext(Dispatchers.IO) {
                saveBootstrapSettings(success)
            }
        }
    }

    private fun switchContent(item: BottomBarItem) {
        stateStream.applyState { it.copy(selectedBottomBarItem = item) }
    }

    private fun setEarningButton() {
        // On the main thread like the other state changes: a change applied from another thread
        // could be lost to one made here at the same time.
        coroutineScope.launch {
            // The battery-audit flag, defaulting to false, decides whether the tools tab is
            // enabled.
            val enableBatteryAudit = experimentManager.getEnableBatteryAudit(false).first()
            stateStream.applyState { it.copy(enableTools = enableBatteryAudit) }
        }
    }

    private fun setInstabugUserData() {
        coroutineScope.launch(Dispatchers.IO) {
            // No user id stops here; with an id but no email, nothing is sent to Instabug either,
            // so identification needs both values.
            val userId = supplyOneDataStoreController.getUserId().firstOrNull()
                ?: return@launch
            val userEmail = supplyOneDataStoreController.getUserEmail().firstOrNull()

            if (userEmail != null) {
                Instabug.identifyUser(userId, userEmail)
                Instabug.setUserAttribute("Supply Token", userId)
                Instabug.setUserAttribute("Email", userEmail)
            }
        }
    }

    /**
     * Runs on start, on the MAP tab and on back to map, so the same blocker may be fetched many
     * times.
     */
    private fun fetchBlockers() {
        coroutineScope.launch {
            val response = networkManager.launchRequestForResult {
                blockerResponse()
            }

            if (response is DataState.Success) {
                val responseBody = response.value.body()
                // A blocker with a null or empty title is never applied to state.
                if (responseBody?.title.isNullOrEmpty()) return@launch

                // Soft and untyped blockers are deduplicated by deep link: a first fetch with link
                // X adds X and applies state, a second fetch with X returns early. A soft blocker
                // without a deep link is applied every time, and other types always are.
                if (responseBody?.type == null || responseBody.type == BLOCKER_TYPE_SOFT) {
                    val hasShown = responseBody?.buttonDeepLink?.let { shownBlocker.contains(it) }
                        ?: false
                    if (hasShown) return@launch // Already displayed this blocker
                    responseBody?.buttonDeepLink?.let {
                        shownBlocker.add(it)
                    }
                }

                // The reducer gets both the body and the full response to build the new state.
                stateStream.applyState(BlockerStateReducer(responseBody, response))
            }
        }
    }

    private fun checkFakeLocation() {
        locationProvider.locationFlow.onEach { location ->
            val isFake = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                location.isMock
            } else {
                location.isFromMockProvider
            }

            if (isFake) {
                // Applied for every mocked location fix, not only the first.
                stateStream.applyState(FakeLocationStateReducer(this))
            }
        }.launchIn(coroutineScope)
    }

    /**
     * Attaches the menu only when none is cached, selects the USER tab, and returns a step
     * emitting the menu item with no value so a workflow can continue from it.
     */
    override fun showMenu(): Step<Step.NoValue, MainMenuActionableItem> {
        val menu = menuActionableItem ?: routeToMainMenu()
        stateStream.applyState { it.copy(selectedBottomBarItem = BottomBarItem.USER) }
        return Single.just(Step.Data.toActionableItem(menu)).let {
            Step.from(Single.defer { it })
        }
    }

    /**
     * Check the interactor of the currently visible screen and try to refresh it if necessary
     */
    fun maybeRefreshChild() {
        // withState reads the current tab; only TASKS and EARNINGS have a refresh, and the safe
        // calls do nothing when that child is not attached.
        stateStream.withState {
            when (it.selectedBottomBarItem) {
                BottomBarItem.TASKS -> {
                    router.myLimesRouter?.interactor?.resumeScreen()
                }

                BottomBarItem.EARNINGS -> {
                    router.earningsScope?.router()?.interactor?.resumeScreen()
                }

                else -> {

                }
            }
        }
    }

    /**
     * Each call attaches the main menu again and replaces the cached item.
     */
    private fun routeToMainMenu(): MainMenuActionableItem {
        return router.attachMainMenu().also { menu ->
            menuActionableItem = menu
        }
    }

    private fun handleTaxWorkflow(path: String, actionableItem: HomeActionableItem) {
        // create may return null for a path it does not handle, in which case nothing subscribes;
        // the subscription is disposed with this interactor, and an error shows its message as a
        // long toast.
        EditTaxWorkFlow.create(path = path)?.createSingle(
            actionableItem
        )
            ?.`as`(AutoDispose.autoDisposable(this))
            ?.subscribe({ }) { error ->
                Toast.makeText(
                    activity,
                    error.message,
                    Toast.LENGTH_LONG
                ).show()
            }
    }

    val backstackCallback = object : ScreenStack.ChildListener {
        override fun onBackPressed(): Boolean {
            // Returning false leaves the press unhandled here when the map is already visible;
            // from any other screen the map is reattached, blockers refetched, the MAP tab
            // selected, and the press consumed.
            return if (router.visibleRouter is MapCoreRouter) {
                false
            } else {
                router.attachMapCore()
                fetchBlockers()
                switchContent(BottomBarItem.MAP)
                true
            }
        }
    }

    companion object {
        /**
         * Compared against the blocker type from the response to decide whether the
         * once-per-deep-link rule applies.
         */
        const val BLOCKER_TYPE_SOFT = "soft"
    }
}
