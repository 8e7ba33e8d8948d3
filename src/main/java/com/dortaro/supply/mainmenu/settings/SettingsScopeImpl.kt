/*
 * Motif scope implementation for the settings screen. Each built object is created lazily on first
 * request and cached for the scope's lifetime with double-checked locking. The data store
 * controller, parent ViewGroup, activity and screen stack are fetched from Dependencies on every
 * call. Asking for router() pulls in the interactor, the ComposeView and the presenter, and both
 * the interactor and the presenter receive the same cached state and event stream instances.
 */
package com.dortaro.supply.mainmenu.settings

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.SettingsEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    children = [],
    scope = SettingsScope::class,
    dependencies = SettingsScopeImpl.Dependencies::class
)
class SettingsScopeImpl(
    private val `dependencies`: Dependencies,
) : SettingsScope {

    /**
     * Everything the parent must provide; none of these is cached here, so each call reaches the
     * parent again.
     */
    interface Dependencies {
        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun viewGroup(): ViewGroup

        fun ribActivity(): RibActivity

        fun screenStack(): ScreenStack
    }

    /**
     * Only the view, presenter, stream and events-manager factories are called on objects; router
     * and interactor are constructed directly in this class, so these overrides are not called by
     * the shown code.
     */
    private class Objects : SettingsScope.Objects() {
        override fun router(): SettingsRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): SettingsInteractor {
            throw UnsupportedOperationException()
        }
    }

    private val objects: SettingsScope.Objects = Objects()

    // Each cached value holds None.NONE until it is first created under the scope lock.
    @Volatile
    private var settingsRouter: Any = None.NONE

    @Volatile
    private var settingsInteractor: Any = None.NONE

    @Volatile
    private var composePresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var settingsEventEventStream: Any = None.NONE

    @Volatile
    private var settingsStateStateStream: Any = None.NONE

    @Volatile
    private var settingsEventsManager: Any = None.NONE

    override fun router(): SettingsRouter = settingsRouter()

    override fun presenter(): ComposePresenter = composePresenter()

    fun settingsScope(): SettingsScope = this

    /**
     * Nested calls re-enter synchronized(this) on the same thread, which JVM monitors allow, so
     * building the interactor can create the presenter and streams while holding this lock.
     */
    fun settingsInteractor(): SettingsInteractor {
        if (settingsInteractor == None.NONE) {
            synchronized(this) {
                if (settingsInteractor == None.NONE) {
                    settingsInteractor = SettingsInteractor(
                        presenter = composePresenter(),
                        stateStream = settingsStateStateStream(),
                        eventStream = settingsEventEventStream(),
                        activity = ribActivity(),
                        supplyOneDataStoreController = supplyOneDataStoreController(),
                        settingsEventsManager = settingsEventsManager()
                    )
                }
            }
        }
        // After the first call, later calls skip the lock because the volatile read already sees
        // the stored instance.
        return settingsInteractor as SettingsInteractor
    }

    /**
     * The view depends on composePresenter(), so creating the view first also creates and caches
     * the presenter it renders.
     */
    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    composeView = objects.view(
                        parentViewGroup = viewGroup(),
                        activity = ribActivity(),
                        presenter = composePresenter()
                    )
                }
            }
        }
        return composeView as ComposeView
    }

    /**
     * On a first call the interactor is built first (creating presenter, state stream and event
     * stream), then the view, which reuses the cached presenter, then the screen stack is fetched.
     */
    fun settingsRouter(): SettingsRouter {
        if (settingsRouter == None.NONE) {
            synchronized(this) {
                if (settingsRouter == None.NONE) {
                    settingsRouter = SettingsRouter(
                        interactor = settingsInteractor(),
                        composeView = composeView(),
                        screenStack = screenStack()
                    )
                }
            }
        }
        return settingsRouter as SettingsRouter
    }

    fun composePresenter(): ComposePresenter {
        if (composePresenter == None.NONE) {
            synchronized(this) {
                if (composePresenter == None.NONE) {
                    // The cached streams are passed here, so the presenter works on the exact
                    // instances the interactor was given.
                    composePresenter = objects.presenter(
                        stateStream = settingsStateStateStream(),
                        eventStream = settingsEventEventStream(),
                        supplyOneDataStoreController = supplyOneDataStoreController()
                    )
                }
            }
        }
        return composePresenter as ComposePresenter
    }

    fun settingsEventsManager(): SettingsEventsManager {
        if (settingsEventsManager == None.NONE) {
            synchronized(this) {
                if (settingsEventsManager == None.NONE) {
                    // One manager per scope instance, created by the Objects factory on first use.
                    settingsEventsManager = objects.settingsEventsManager()
                }
            }
        }
        return settingsEventsManager as SettingsEventsManager
    }

    /**
     * Not cached: every call delegates to the parent.
     */
    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    @Suppress("UNCHECKED_CAST")
    fun settingsStateStateStream(): StateStream<SettingsState> {
        if (settingsStateStateStream == None.NONE) {
            synchronized(this) {
                if (settingsStateStateStream == None.NONE) {
                    settingsStateStateStream = objects.stateStream()
                }
            }
        }
        // The cast is unchecked because the field is typed Any; only this method writes it, so it
        // holds either None.NONE or a StateStream<SettingsState>.
        return settingsStateStateStream as StateStream<SettingsState>
    }

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    @Suppress("UNCHECKED_CAST")
    fun settingsEventEventStream(): EventStream<SettingsEvent> {
        if (settingsEventEventStream == None.NONE) {
            synchronized(this) {
                if (settingsEventEventStream == None.NONE) {
                    settingsEventEventStream = objects.eventStream()
                }
            }
        }
        return settingsEventEventStream as EventStream<SettingsEvent>
    }

    /**
     * Comes from the parent, so the router's goBack() pops a stack owned outside this scope.
     */
    fun screenStack(): ScreenStack = dependencies.screenStack()
}
