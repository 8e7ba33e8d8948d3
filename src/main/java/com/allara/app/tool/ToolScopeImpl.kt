/*
 * Implements ToolScope by taking outside objects from a Dependencies supplier and building its own
 * objects on first use. The router, interactor, presenter and event stream are each cached in a
 * volatile field that starts as None.NONE and is filled once under a lock on this scope, so
 * repeated calls return the same instance. Building the router builds the interactor first, and
 * that builds the presenter and the event stream, so the first router() call creates the whole
 * chain. Child scopes get anonymous Dependencies objects that forward to this scope, plus the view
 * group and flag passed when they are created.
 */
package com.allara.app.tool

import android.content.Context
import android.view.ViewGroup
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.batteryaudit.BatteryAuditScope
import com.dortaro.supply.batteryaudit.BatteryAuditScopeImpl
import com.dortaro.supply.earnings.EarningsScope
import com.dortaro.supply.earnings.EarningsScopeImpl
import com.dortaro.supply.earningsv2.manager.EarningsManagerScope
import com.dortaro.supply.earningsv2.manager.EarningsManagerScopeImpl
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import kotlin.coroutines.CoroutineContext
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    children = [BatteryAuditScope::class, EarningsScope::class, EarningsManagerScope::class],
    scope = ToolScope::class,
    dependencies = ToolScopeImpl.Dependencies::class,
)
class ToolScopeImpl(
    private val dependencies: Dependencies
) : ToolScope {
    /**
     * Only presenter() and eventStream() are called on this instance.
     */
    private val objects = Objects()

    @Volatile
    private var toolRouter : Any = None.NONE

    @Volatile
    private var toolInteractor : Any = None.NONE

    @Volatile
    private var composePresenter : Any = None.NONE

    /**
     * composePresenter() and toolInteractor() both read this stream through
     * toolEventEventStream(), so the view and the interactor share one instance.
     */
    @Volatile
    private var toolEventEventStream : Any = None.NONE

    /**
     * Delegates to the caching builder, so every call returns the same router.
     */
    override fun router(): ToolRouter = toolRouter()

    override fun presenter(): ComposePresenter = composePresenter()

    /**
     * A new child scope is built on every call and is not cached here. parentViewGroup becomes the
     * child's viewGroup, and every other dependency forwards to this scope's own supplier.
     */
    override fun batteryAuditScope(parentViewGroup: ViewGroup): BatteryAuditScope {
        return BatteryAuditScopeImpl(
            object : BatteryAuditScopeImpl.Dependencies {
                override fun context(): Context = this@ToolScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup
                override fun supplyNetworkManager(): SupplyNetworkManager = this@ToolScopeImpl.supplyNetworkManager()
                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@ToolScopeImpl.supplyOneDataStoreController()

                override fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager =
                    this@ToolScopeImpl.taskBottomSheetEventsManager()

                override fun permissionManager(): PermissionManager = this@ToolScopeImpl.permissionManager()
                override fun screenStack(): ScreenStack = this@ToolScopeImpl.screenStack()
                override fun locationProvider(): LocationProvider = this@ToolScopeImpl.locationProvider()
                override fun ribActivity(): RibActivity = this@ToolScopeImpl.ribActivity()
            }
        )
    }

    /**
     * fromBackstack reaches the child as earningsFromBackStackBoolean(), which is the binding
     * named EarningsFromBackStack in ToolScope.
     */
    override fun earningScope(parentViewGroup: ViewGroup, fromBackstack: Boolean): EarningsScope {
        return EarningsScopeImpl(
            object : EarningsScopeImpl.Dependencies {
                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun earningsFromBackStackBoolean(): Boolean = fromBackstack

                override fun supplyNetworkManager(): SupplyNetworkManager = this@ToolScopeImpl.supplyNetworkManager()


                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@ToolScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@ToolScopeImpl.screenStack()

                override fun iBottomBarViewProvider(): IBottomBarViewProvider = this@ToolScopeImpl.iBottomBarViewProvider()
                override fun ribActivity(): RibActivity = this@ToolScopeImpl.ribActivity()
            }
        )
    }

    /**
     * Works like earningScope, but the manager scope also asks for a Context and a
     * CoroutineContext, and both come from this scope's dependencies.
     */
    override fun earningManagerScope(parentViewGroup: ViewGroup, fromBackstack : Boolean): EarningsManagerScope {
        return EarningsManagerScopeImpl(
            object : EarningsManagerScopeImpl.Dependencies {
                override fun context(): Context = this@ToolScopeImpl.context()

                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun earningsFromBackStackBoolean(): Boolean = fromBackstack

                override fun supplyNetworkManager(): SupplyNetworkManager = this@ToolScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@ToolScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@ToolScopeImpl.screenStack()

                override fun iBottomBarViewProvider(): IBottomBarViewProvider = this@ToolScopeImpl.iBottomBarViewProvider()

                override fun ribActivity(): RibActivity = this@ToolScopeImpl.ribActivity()

                override fun coroutineContext(): CoroutineContext = this@ToolScopeImpl.coroutineContext()
            }
        )
    }

    /**
     * Hands ToolRouter this scope typed as ToolScope, the interface that declares the child scope
     * factories.
     */
    fun toolScope(): ToolScope = this@ToolScopeImpl


    /**
     * Uses double-checked lazy building. The unlocked check skips the lock once the router exists,
     * and the second check inside synchronized stops two threads that both saw NONE from each
     * building a router.
     */
    fun toolRouter(): ToolRouter {
        if (toolRouter === None.NONE) {
            // The monitor is reentrant, so builders nested while it is held take it again without
            // deadlock. For example, toolRouter() calls toolInteractor(), which calls
            // composePresenter().
            synchronized(this) {
                if (toolRouter === None.NONE) toolRouter =
                    ToolRouter(
                        toolInteractor(),
                        viewGroup(),
                        screenStack(),
                        toolScope()
                    )
            }
        }
        return toolRouter as ToolRouter
    }

    /**
     * Follows the same lazy pattern. The interactor receives the cached presenter and the cached
     * event stream, so it shares that stream with ToolView.
     */
    fun toolInteractor(): ToolInteractor {
        if (toolInteractor === None.NONE) {
            synchronized(this) {
                if (toolInteractor === None.NONE) toolInteractor =
                    ToolInteractor(
                        composePresenter(),
                        toolEventEventStream(),
                        supplyExperimentDataStoreController()
                    )
            }
        }
        return toolInteractor as ToolInteractor
    }

    /**
     * Both this builder and toolInteractor() go through toolEventEventStream(). If that stream
     * were not cached, the view and the interactor would each get a separate stream, and events
     * sent on one would not appear on the other.
     */
    fun composePresenter(): ComposePresenter {
        if (composePresenter === None.NONE) {
            synchronized(this) {
                if (composePresenter === None.NONE) composePresenter =
                    objects.presenter(iBottomBarViewProvider(), toolEventEventStream())
            }
        }
        return composePresenter as ComposePresenter
    }

    /**
     * The cast is unchecked because the field is typed Any so that it can also hold the sentinel.
     */
    @Suppress("UNCHECKED_CAST")
    fun toolEventEventStream(): EventStream<ToolEvent> {
        if (toolEventEventStream === None.NONE) {
            synchronized(this) {
                if (toolEventEventStream === None.NONE) toolEventEventStream =
                    objects.eventStream()
            }
        }
        return toolEventEventStream as EventStream<ToolEvent>
    }

    /**
     * These are plain pass-throughs with no caching. Each call asks dependencies again and returns
     * whatever the parent supplies at that moment.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController =
        dependencies.supplyExperimentDataStoreController()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

    fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager = dependencies.taskBottomSheetEventsManager()

    fun permissionManager(): PermissionManager = dependencies.permissionManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun locationProvider(): LocationProvider = dependencies.locationProvider()

    fun iBottomBarViewProvider(): IBottomBarViewProvider = dependencies.iBottomBarViewProvider()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun coroutineContext(): CoroutineContext = dependencies.coroutineContext()


    /**
     * Lists what this scope and its children need from the parent. Children reach these only
     * through the forwarding methods above.
     */
    interface Dependencies {
        fun context(): Context

        fun viewGroup(): ViewGroup

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController
        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager
        fun permissionManager(): PermissionManager

        fun screenStack(): ScreenStack

        fun locationProvider(): LocationProvider
        fun iBottomBarViewProvider(): IBottomBarViewProvider
        fun ribActivity(): RibActivity

        fun coroutineContext(): CoroutineContext
    }

    /**
     * Throwing stubs fill in the abstract methods. rounter() and interactor() are never invoked,
     * because toolRouter() and toolInteractor() construct those objects directly.
     */
    private class Objects : ToolScope.Objects() {
        override fun rounter(): ToolRouter = throw UnsupportedOperationException()

        override fun interactor(): ToolInteractor = throw UnsupportedOperationException()

    }
}
