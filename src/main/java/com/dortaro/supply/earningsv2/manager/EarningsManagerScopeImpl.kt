/*
 * Builds and caches the objects of the earnings manager screen, and creates scopes for its five
 * child screens, in Motif's scope implementation pattern. Services from the parent come in through
 * Dependencies and are forwarded unchanged. The router, interactor, listener, presenter and
 * callback are each created lazily, once, and kept in volatile fields. The router is built from
 * the interactor and from this scope itself, so it can later call the child-scope factories. Each
 * factory wraps the view and parameter passed to it, together with this scope's shared services,
 * in an anonymous Dependencies object. Because the listener is cached, the interactor and the four
 * children that take one all receive the same instance.
 */
package com.dortaro.supply.earningsv2.manager

import android.content.Context
import android.view.ViewGroup

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversInteractor
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversScope
import com.dortaro.supply.earningsv2.alldrivers.EarningsAllDriversScopeImpl
import com.dortaro.supply.earningsv2.daily.EarningsDailyInteractor
import com.dortaro.supply.earningsv2.daily.EarningsDailyScope
import com.dortaro.supply.earningsv2.daily.EarningsDailyScopeImpl
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailParam
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailScope
import com.dortaro.supply.earningsv2.detail.EarningsV2DetailScopeImpl
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryParam
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryScope
import com.dortaro.supply.earningsv2.summary.EarningsV2SummaryScopeImpl
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoScope
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoScopeImpl
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.RibActivity

import javax.inject.Named

import kotlin.coroutines.CoroutineContext

import motif.ScopeImpl
import motif.internal.None

/**
 * The children list names the five scopes the factory methods below return. Each factory builds a
 * new child scope on every call; nothing is cached for children.
 */
@ScopeImpl(
    scope = EarningsManagerScope::class,
    children = [
        EarningsV2SummaryScope::class,
        EarningsV2DetailScope::class,
        EarningsAllDriversScope::class,
        EarningsDailyScope::class,
        EarningsTaskInfoScope::class,
    ],
    dependencies = EarningsManagerScopeImpl.Dependencies::class,
)
class EarningsManagerScopeImpl(
    private val dependencies: Dependencies,
) : EarningsManagerScope {
    /**
     * Returns the memoized callback, so repeated calls give the same object that was passed to the
     * interactor.
     */
    override fun callback(): EarningsManagerCallback {
        return earningsManagerCallback()
    }

    /**
     * Returns the same instance every time. Building it the first time also builds the interactor
     * and, through the interactor, the presenter, listener and callback.
     */
    override fun router(): EarningsManagerRouter {
        return earningsManagerRouter()
    }

    /**
     * Each call creates a fresh summary scope. The view and back-stack flag are the caller's
     * arguments, not this scope's own viewGroup() or earningsFromBackStackBoolean(). A child can
     * therefore be attached under a different container and told separately whether it came from
     * the back stack.
     */
    override fun earningSummaryV2Scope(
        view: ViewGroup,
        fromBackStackBoolean: Boolean,
        param: EarningsV2SummaryParam,
    ): EarningsV2SummaryScope {
        return EarningsV2SummaryScopeImpl(
            object : EarningsV2SummaryScopeImpl.Dependencies {
                override fun context(): Context {
                    return this@EarningsManagerScopeImpl.context()
                }

                override fun viewGroup(): ViewGroup {
                    return view
                }

                // Forwards the argument of this call; the parent's named EarningsFromBackStack
                // value is used only by this scope's router.
                override fun earningsFromBackStackBoolean(): Boolean {
                    return fromBackStackBoolean
                }

                override fun supplyNetworkManager(): SupplyNetworkManager {
                    return this@EarningsManagerScopeImpl.supplyNetworkManager()
                }

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                    return this@EarningsManagerScopeImpl.supplyOneDataStoreController()
                }

                // Hands the child the cached listener, so whatever the summary reports reaches the
                // same object the manager interactor was built with.
                override fun earningsManagerListener(): EarningsManagerListener {
                    return this@EarningsManagerScopeImpl.earningsManagerListener()
                }

                override fun earningsV2SummaryParam(): EarningsV2SummaryParam {
                    return param
                }

                override fun screenStack(): ScreenStack {
                    return this@EarningsManagerScopeImpl.screenStack()
                }

                // Of the five factories, only the summary child receives the bottom bar provider.
                override fun iBottomBarViewProvider(): IBottomBarViewProvider {
                    return this@EarningsManagerScopeImpl.iBottomBarViewProvider()
                }

                override fun ribActivity(): RibActivity {
                    return this@EarningsManagerScopeImpl.ribActivity()
                }
            },
        )
    }

    /**
     * Unlike the other four, the detail scope also receives this scope's coroutine context, and it
     * gets no back-stack flag.
     */
    override fun earningDetailV2Scope(
        view: ViewGroup,
        param: EarningsV2DetailParam,
    ): EarningsV2DetailScope {
        return EarningsV2DetailScopeImpl(
            object : EarningsV2DetailScopeImpl.Dependencies {
                override fun context(): Context {
                    return this@EarningsManagerScopeImpl.context()
                }

                override fun viewGroup(): ViewGroup {
                    return view
                }

                override fun supplyNetworkManager(): SupplyNetworkManager {
                    return this@EarningsManagerScopeImpl.supplyNetworkManager()
                }

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                    return this@EarningsManagerScopeImpl.supplyOneDataStoreController()
                }

                override fun earningsV2DetailParam(): EarningsV2DetailParam {
                    return param
                }

                override fun earningsManagerListener(): EarningsManagerListener {
                    return this@EarningsManagerScopeImpl.earningsManagerListener()
                }

                override fun screenStack(): ScreenStack {
                    return this@EarningsManagerScopeImpl.screenStack()
                }

                override fun ribActivity(): RibActivity {
                    return this@EarningsManagerScopeImpl.ribActivity()
                }

                // Forwards whatever context the parent supplied, on every call, without caching it
                // here.
                override fun coroutineContext(): CoroutineContext {
                    return this@EarningsManagerScopeImpl.coroutineContext()
                }
            },
        )
    }

    /**
     * Builds a new all-drivers scope around the given container and param. The shared services
     * come from this scope's accessors at the moment the child asks for them.
     */
    override fun allDriversScope(
        viewGroup: ViewGroup,
        param: EarningsAllDriversInteractor.Param,
    ): EarningsAllDriversScope {
        return EarningsAllDriversScopeImpl(
            object : EarningsAllDriversScopeImpl.Dependencies {
                override fun context(): Context {
                    return this@EarningsManagerScopeImpl.context()
                }

                override fun viewGroup(): ViewGroup {
                    return viewGroup
                }

                override fun supplyNetworkManager(): SupplyNetworkManager {
                    return this@EarningsManagerScopeImpl.supplyNetworkManager()
                }

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                    return this@EarningsManagerScopeImpl.supplyOneDataStoreController()
                }

                override fun earningsAllDriversInteractorParam(): EarningsAllDriversInteractor.Param {
                    return param
                }

                override fun earningsManagerListener(): EarningsManagerListener {
                    return this@EarningsManagerScopeImpl.earningsManagerListener()
                }

                override fun screenStack(): ScreenStack {
                    return this@EarningsManagerScopeImpl.screenStack()
                }

                override fun ribActivity(): RibActivity {
                    return this@EarningsManagerScopeImpl.ribActivity()
                }
            },
        )
    }

    /**
     * Same wiring as the all-drivers factory, with the daily param in its place.
     */
    override fun dailyScope(
        view: ViewGroup,
        param: EarningsDailyInteractor.Param,
    ): EarningsDailyScope {
        return EarningsDailyScopeImpl(
            object : EarningsDailyScopeImpl.Dependencies {
                override fun context(): Context {
                    return this@EarningsManagerScopeImpl.context()
                }

                override fun viewGroup(): ViewGroup {
                    return view
                }

                override fun supplyNetworkManager(): SupplyNetworkManager {
                    return this@EarningsManagerScopeImpl.supplyNetworkManager()
                }

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                    return this@EarningsManagerScopeImpl.supplyOneDataStoreController()
                }

                override fun earningsDailyInteractorParam(): EarningsDailyInteractor.Param {
                    return param
                }

                override fun earningsManagerListener(): EarningsManagerListener {
                    return this@EarningsManagerScopeImpl.earningsManagerListener()
                }

                override fun screenStack(): ScreenStack {
                    return this@EarningsManagerScopeImpl.screenStack()
                }

                override fun ribActivity(): RibActivity {
                    return this@EarningsManagerScopeImpl.ribActivity()
                }
            },
        )
    }

    /**
     * The task-info child gets no EarningsManagerListener, so these dependencies give it no access
     * to the manager's shared listener.
     */
    override fun infoBonus(
        view: ViewGroup,
        param: EarningsTaskInfoInteractor.Param,
    ): EarningsTaskInfoScope {
        return EarningsTaskInfoScopeImpl(
            object : EarningsTaskInfoScopeImpl.Dependencies {
                override fun context(): Context {
                    return this@EarningsManagerScopeImpl.context()
                }

                override fun viewGroup(): ViewGroup {
                    return view
                }

                override fun supplyNetworkManager(): SupplyNetworkManager {
                    return this@EarningsManagerScopeImpl.supplyNetworkManager()
                }

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                    return this@EarningsManagerScopeImpl.supplyOneDataStoreController()
                }

                override fun earningsTaskInfoInteractorParam(): EarningsTaskInfoInteractor.Param {
                    return param
                }

                override fun screenStack(): ScreenStack {
                    return this@EarningsManagerScopeImpl.screenStack()
                }

                override fun ribActivity(): RibActivity {
                    return this@EarningsManagerScopeImpl.ribActivity()
                }
            },
        )
    }

    /**
     * Contract the parent scope must fulfil. The forwarding accessors at the bottom of this class
     * call through to it on each use.
     */
    interface Dependencies {
        fun context(): Context

        fun viewGroup(): ViewGroup

        /**
         * The qualifier ties this Boolean to the EarningsFromBackStack binding, so it is kept
         * apart from other Boolean values in the graph.
         */
        @Named(value = "EarningsFromBackStack")
        fun earningsFromBackStackBoolean(): Boolean

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun screenStack(): ScreenStack

        fun iBottomBarViewProvider(): IBottomBarViewProvider

        fun ribActivity(): RibActivity

        fun coroutineContext(): CoroutineContext
    }

    /**
     * Supplies presenter() and callback() from the base class. The accessors below build the
     * router, interactor and listener with constructors rather than through this object.
     */
    private class Objects : EarningsManagerScope.Objects() {
        override fun router(): EarningsManagerRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EarningsManagerInteractor {
            throw UnsupportedOperationException()
        }

        override fun listener(): EarningsManagerListener {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Initialised during construction, so it is already set by the time any lazy accessor below
     * runs.
     */
    private val objects: EarningsManagerScope.Objects = Objects()

    /**
     * Passed to the router so it can call the child-scope factories on this same instance.
     */
    fun earningsManagerScope(): EarningsManagerScope {
        return this
    }

    // Each scoped object is created once, on first use, with double-checked locking.
    fun emptyPresenter(): EmptyPresenter {
        // The sentinel marks a value that is not yet built. The first check skips the lock on
        // every call after the value is set. The second check, inside the lock, stops two threads
        // that both saw the sentinel from building two presenters.
        if (this.emptyPresenter == None.NONE) {
            synchronized(this) {
                if (this.emptyPresenter == None.NONE) {
                    this.emptyPresenter = objects.presenter()
                }
            }
        }

        // The field is typed Any so it can hold the sentinel; the cast restores the real type once
        // the value has been set.
        return this.emptyPresenter as EmptyPresenter
    }

    /**
     * Volatile, so a thread that reads a non-sentinel value without taking the lock also sees the
     * fully constructed object.
     */
    @Volatile private var emptyPresenter: Any = None.NONE

    fun earningsManagerCallback(): EarningsManagerCallback {
        if (this.earningsManagerCallback == None.NONE) {
            synchronized(this) {
                if (this.earningsManagerCallback == None.NONE) {
                    this.earningsManagerCallback = objects.callback()
                }
            }
        }

        return this.earningsManagerCallback as EarningsManagerCallback
    }

    @Volatile private var earningsManagerCallback: Any = None.NONE

    fun earningsManagerRouter(): EarningsManagerRouter {
        if (this.earningsManagerRouter == None.NONE) {
            synchronized(this) {
                if (this.earningsManagerRouter == None.NONE) {
                    // Construction follows the argument order: the interactor comes first, and it
                    // in turn builds the presenter, listener and callback. Then come the forwarded
                    // view, this scope, the screen stack and the back-stack flag. The nested
                    // accessors lock the same monitor this thread already holds, which works
                    // because JVM monitors are reentrant.
                    this.earningsManagerRouter =
                        EarningsManagerRouter(
                            viewGroup(),
                            earningsManagerInteractor(),
                            earningsManagerScope(),
                            screenStack(),
                            earningsFromBackStackBoolean(),
                        )
                }
            }
        }

        return this.earningsManagerRouter as EarningsManagerRouter
    }

    @Volatile private var earningsManagerRouter: Any = None.NONE

    fun earningsManagerInteractor(): EarningsManagerInteractor {
        if (this.earningsManagerInteractor == None.NONE) {
            synchronized(this) {
                if (this.earningsManagerInteractor == None.NONE) {
                    // Takes the cached presenter, listener and callback. Later calls to
                    // earningsManagerCallback() or earningsManagerListener() therefore return the
                    // same objects this interactor holds.
                    this.earningsManagerInteractor =
                        EarningsManagerInteractor(
                            emptyPresenter(),
                            earningsManagerListener(),
                            earningsManagerCallback(),
                        )
                }
            }
        }

        return this.earningsManagerInteractor as EarningsManagerInteractor
    }

    @Volatile private var earningsManagerInteractor: Any = None.NONE

    fun earningsManagerListener(): EarningsManagerListener {
        if (this.earningsManagerListener == None.NONE) {
            synchronized(this) {
                if (this.earningsManagerListener == None.NONE) {
                    // Built with no arguments. This single instance is the one the interactor and
                    // four of the child scopes share.
                    this.earningsManagerListener = EarningsManagerListener()
                }
            }
        }

        return this.earningsManagerListener as EarningsManagerListener
    }

    @Volatile private var earningsManagerListener: Any = None.NONE

    /**
     * Plain forwarding accessors: nothing is cached here, so each call reaches the parent's
     * Dependencies again.
     */
    fun context(): Context {
        return dependencies.context()
    }

    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    /**
     * This value reaches the router only; child summary scopes get their own flag through
     * earningSummaryV2Scope.
     */
    fun earningsFromBackStackBoolean(): Boolean {
        return dependencies.earningsFromBackStackBoolean()
    }

    fun supplyNetworkManager(): SupplyNetworkManager {
        return dependencies.supplyNetworkManager()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
    }

    fun iBottomBarViewProvider(): IBottomBarViewProvider {
        return dependencies.iBottomBarViewProvider()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    /**
     * Among the child factories, only the detail scope reads this.
     */
    fun coroutineContext(): CoroutineContext {
        return dependencies.coroutineContext()
    }
}
