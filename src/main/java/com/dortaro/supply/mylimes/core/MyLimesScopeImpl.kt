/*
 * Wires the My Limes feature for the motif dependency injection library. External services come in
 * through Dependencies; the paging source, presenter, interactor and router are built here once
 * each, and child scopes are created for cancelling a task or marking a bike broken or missing.
 * Each cached object sits in a @Volatile Any field that starts as None.NONE and is filled under a
 * double-checked lock on first request. A call to router() builds the whole graph in turn: the
 * router needs the interactor, which needs the presenter, and both of those share one state
 * stream, one event stream and one paging MutableStateFlow.
 */
package com.dortaro.supply.mylimes.core

import android.content.Context
import android.view.ViewGroup

import androidx.paging.PagingData

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.canceltask.CancelTaskScope
import com.dortaro.supply.canceltask.CancelTaskScopeImpl
import com.dortaro.supply.foundation.amplitude.setup.MyLimesEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markbroken.MarkBrokenScopeImpl
import com.dortaro.supply.markmissing.MarkMissingScope
import com.dortaro.supply.markmissing.MarkMissingScopeImpl
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.RibActivity

import kotlinx.coroutines.flow.MutableStateFlow

import motif.ScopeImpl
import motif.internal.None

/**
* My Limes Scope Implementation.
 *
* Useful for injecting MyLimes dependencies. This scope can be constructed internally using it's dependencies.
* To construct internally implement the Dependencies interface and call MyLimesScopeImpl(yourDependencies)
 *
* @property dependencies My Limes Scope Dependencies that should be constructed prior to constructing this scope.
 */
@ScopeImpl(
    dependencies = MyLimesScopeImpl.Dependencies::class,
    scope = MyLimesScope::class,
    children = [CancelTaskScope::class,
        MarkBrokenScope::class,
        MarkMissingScope::class], )
/**
 * The class never copies dependencies into fields, so each forwarding accessor below asks the
 * Dependencies implementation again on every call.
 */
public class MyLimesScopeImpl(
    private val dependencies: Dependencies
) : MyLimesScope {

    /**
     * Scope dependencies.
     */
    public interface Dependencies {

        /**
         * Used only by the child scopes built below, never by this scope's own objects.
         */
        public fun context(): Context
        public fun viewGroup(): ViewGroup
        public fun supplyNetworkManager(): SupplyNetworkManager
        public fun supplyOneDataStoreController(): SupplyOneDataStoreController
        /**
         * Passed only to the interactor; none of the child scopes receives it.
         */
        public fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager
        /**
         * Forwarded only to the mark broken child scope; the cancel task and mark missing scopes
         * do not ask for it.
         */
        public fun permissionManager(): PermissionManager
        public fun screenStack(): ScreenStack
        /**
         * Only the presenter consumes this provider.
         */
        public fun iBottomBarViewProvider(): IBottomBarViewProvider
        public fun ribActivity(): RibActivity

    }

    /**
     * Supplies the two streams, the paging flow and the events manager through the factory methods
     * inherited from MyLimesScope.Objects. Each of these is called at most once, from inside a
     * lazy accessor's lock.
     */
    private val objects: MyLimesScope.Objects = Objects()

        @Volatile private var myLimesPagingSource: Any = None.NONE
        @Volatile private var myLimesRouter: Any = None.NONE
        @Volatile private var myLimesInteractor: Any = None.NONE
        @Volatile private var myLimesPresenter: Any = None.NONE
        @Volatile private var myLimesStateStateStream: Any = None.NONE
        @Volatile private var completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow: Any= None.NONE
        @Volatile private var myLimesEventsManager : Any= None.NONE
        @Volatile private var myLimesEventEventStream : Any= None.NONE

        /**
     * Provides Router for My Limes
     */
    override fun router(): MyLimesRouter {

        // Delegates to the caching builder, so repeated calls return the same router.
        return myLimesRouter()
    }

    /**
     * Provides the [MyLimesPresenter].
     */
    override fun presenter(): MyLimesPresenter {

        // This is the same presenter instance the interactor was given, because both read the one
        // cached field.
        return myLimesPresenter()
    }

    /**
     * Provides cancel task scope.
     */
    override fun cancelTaskScope(parentViewGroup: ViewGroup, taskId: String): CancelTaskScope =
        CancelTaskScopeImpl(
            object : CancelTaskScopeImpl.Dependencies {
                // A new CancelTaskScopeImpl is created on every call and nothing is cached. Apart
                // from the view group and task id, each value is looked up through this scope
                // whenever the child asks for it.
                override fun context(): Context {
                    return this@MyLimesScopeImpl.context()
                }

                override fun viewGroup(): ViewGroup {
                    // The child attaches to the caller's parent view group rather than this
                    // scope's own viewGroup().
                    return parentViewGroup
                }

                override fun supplyNetworkManager(): SupplyNetworkManager {
                    return this@MyLimesScopeImpl.supplyNetworkManager()
                }

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                    return this@MyLimesScopeImpl.supplyOneDataStoreController()
                }

                override fun screenStack(): ScreenStack {
                    return this@MyLimesScopeImpl.screenStack()
                }

                override fun ribActivity(): RibActivity {
                    return this@MyLimesScopeImpl.ribActivity()
                }

                // The taskId argument is captured by the anonymous object and returned unchanged
                // on each call.
                override fun cancelTaskIDString(): String {
                    return taskId
                }

            })

    /**
     * Provides mark broken scope.
     */
    override fun markBrokenScope(parentViewGroup: ViewGroup, bikeId: String): MarkBrokenScope =
        MarkBrokenScopeImpl(object : MarkBrokenScopeImpl.Dependencies {
            override fun context(): Context {
                return this@MyLimesScopeImpl.context()
            }

            override fun viewGroup(): ViewGroup {
                return parentViewGroup
            }

            override fun supplyNetworkManager(): SupplyNetworkManager {
                return this@MyLimesScopeImpl.supplyNetworkManager()
            }

            override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                return this@MyLimesScopeImpl.supplyOneDataStoreController()
            }

            // Of the three child scopes, only this one also receives the permission manager.
            override fun permissionManager(): PermissionManager {
                return this@MyLimesScopeImpl.permissionManager()
            }

            override fun screenStack(): ScreenStack {
                return this@MyLimesScopeImpl.screenStack()
            }

            override fun ribActivity(): RibActivity {
                return this@MyLimesScopeImpl.ribActivity()
            }

            // Returns the bikeId argument captured when markBrokenScope was called.
            override fun markBrokenBikeIDString(): String {
                return bikeId
            }
        })

    /**
     * Provides mark missing scope.
     */
    override fun markMissingScope(parentViewGroup: ViewGroup, bikeId: String): MarkMissingScope =
        MarkMissingScopeImpl(object : MarkMissingScopeImpl.Dependencies {
            override fun context(): Context {
                return this@MyLimesScopeImpl.context()
            }

            override fun viewGroup(): ViewGroup {
                return parentViewGroup
            }

            override fun supplyNetworkManager(): SupplyNetworkManager {
                return this@MyLimesScopeImpl.supplyNetworkManager()
            }

            override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                return this@MyLimesScopeImpl.supplyOneDataStoreController()
            }

            override fun screenStack(): ScreenStack {
                return this@MyLimesScopeImpl.screenStack()
            }

            override fun ribActivity(): RibActivity {
                return this@MyLimesScopeImpl.ribActivity()
            }

            // Returns the bikeId given to this markMissingScope call; each call captures its own
            // id.
            override fun markMissingBikeIDString(): String {
                return bikeId
            }
        })

    /**
     * Returns this instance, so the router receives this scope as its MyLimesScope.
     */
    fun myLimesScope(): MyLimesScope {

        return this
    }


    fun myLimesPagingSource(): MyLimesPagingSource {
        // The first check skips the lock once the value exists. The second check, inside the lock,
        // stops two threads that both saw NONE from each building a paging source.
        if (myLimesPagingSource == None.NONE) {
            synchronized(this) {
                if (myLimesPagingSource == None.NONE) {
                    myLimesPagingSource = MyLimesPagingSource(
                        supplyNetworkManager())
                }
            }
        }

        // The cast holds because this method is the only writer of the field and it stores a
        // MyLimesPagingSource.
        return myLimesPagingSource as MyLimesPagingSource

    }

    fun myLimesRouter(): MyLimesRouter {
        if (myLimesRouter == None.NONE) {
            synchronized(this) {
                if (myLimesRouter == None.NONE) {
                    // On the first router() call nothing exists yet. This line calls
                    // myLimesInteractor(), which calls myLimesPresenter(), which creates state
                    // stream S. When the interactor's own arguments then ask for the state stream,
                    // the field already holds S, so both get S. The nested synchronized(this)
                    // blocks re-enter a monitor this thread already holds, so they do not
                    // deadlock.
                    myLimesRouter = MyLimesRouter(
                        myLimesInteractor(),
                        viewGroup(),
                        myLimesScope(),
                        screenStack())
                }
            }
        }

        return myLimesRouter as MyLimesRouter

    }

    fun myLimesInteractor(): MyLimesInteractor {
        if (myLimesInteractor == None.NONE) {
            synchronized(this) {
                if (myLimesInteractor == None.NONE) {
                    // Kotlin evaluates arguments left to right. The presenter, and with it both
                    // streams and the paging flow, therefore exists before the remaining arguments
                    // are fetched. The events manager and paging source are first created here.
                    myLimesInteractor = MyLimesInteractor(
                        myLimesPresenter(),
                        ribActivity(),
                        myLimesStateStateStream(),
                        myLimesEventEventStream(),
                        supplyNetworkManager(),
                        myLimesEventsManager(),
                        taskBottomSheetEventsManager(),
                        myLimesPagingSource(),
                        supplyOneDataStoreController(),
                        completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow())
                }
            }
        }

        return myLimesInteractor as MyLimesInteractor

    }

    fun myLimesPresenter(): MyLimesPresenter {
        if (myLimesPresenter == None.NONE) {
            synchronized(this) {
                if (myLimesPresenter == None.NONE) {
                    // The presenter takes the same MutableStateFlow the interactor receives, so a
                    // value set on the flow through one is seen by the other.
                    myLimesPresenter = MyLimesPresenter(
                        supplyOneDataStoreController(),
                        iBottomBarViewProvider(),
                        myLimesStateStateStream(),
                        myLimesEventEventStream(),
                        completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow())
                }
            }
        }

        return myLimesPresenter as MyLimesPresenter

    }

    fun myLimesStateStateStream(): StateStream<MyLimesState> {
        if (myLimesStateStateStream == None.NONE) {
            synchronized(this) {
                if (myLimesStateStateStream == None.NONE) {
                    // The return cast cannot check StateStream's type argument at run time; it
                    // relies on objects.stateStream() producing a StateStream<MyLimesState>.
                    myLimesStateStateStream = objects.stateStream()
                }
            }
        }

        return myLimesStateStateStream as StateStream<MyLimesState>

    }

    fun completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow(): MutableStateFlow<PagingData<TasksListItem>> {
        if (completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow == None.NONE) {
            synchronized(this) {
                if (completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow == None.NONE) {
                    // This single flow instance is shared by the presenter and the interactor.
                    completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow = objects.completedTaskPagingFlow()
                }
            }
        }

        return completedTaskPagingFlowTasksListItemPagingDataMutableStateFlow as MutableStateFlow<PagingData<TasksListItem>>

    }

    fun myLimesEventsManager(): MyLimesEventsManager {
        if (myLimesEventsManager == None.NONE) {
            synchronized(this) {
                if (myLimesEventsManager == None.NONE) {
                    // Only the interactor is given this events manager.
                    myLimesEventsManager = objects.myLimesEventManager()
                }
            }
        }

        return myLimesEventsManager as MyLimesEventsManager

    }

    fun myLimesEventEventStream(): EventStream<MyLimesEvent> {
        if (myLimesEventEventStream == None.NONE) {
            synchronized(this) {
                if (myLimesEventEventStream == None.NONE) {
                    // Built once and handed to both the presenter and the interactor, so events
                    // sent by one reach the other through the same stream object.
                    myLimesEventEventStream = objects.myLimesEventStream()
                }
            }
        }

        return myLimesEventEventStream as EventStream<MyLimesEvent>

    }

    fun context(): Context {
        return dependencies.context()
    }

    /**
     * This view group goes to the router; child scopes use the parentViewGroup argument instead.
     */
    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    fun supplyNetworkManager(): SupplyNetworkManager {
        return dependencies.supplyNetworkManager()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager {
        return dependencies.taskBottomSheetEventsManager()
    }

    fun permissionManager(): PermissionManager {
        return dependencies.permissionManager()
    }

    /**
     * The router and all three child scopes share the screen stack returned here.
     */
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
     * The four overrides throw UnsupportedOperationException. Paging source, router, interactor
     * and presenter are built by this scope's own constructor calls above, and only the other
     * inherited factory methods are called through objects.
     */
    private class Objects: MyLimesScope.Objects() {
        override fun myLimesPagingSource(): MyLimesPagingSource {
            throw UnsupportedOperationException()
        }

        override fun router(): MyLimesRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): MyLimesInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): MyLimesPresenter {
            throw UnsupportedOperationException()
        }

    }
}
