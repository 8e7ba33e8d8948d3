/*
 * Implements the list scope by building each screen object lazily and at most once. It takes its
 * external inputs (the page, parent view group, activity, data store controller and screen stack)
 * from the Dependencies it is given. A request for the router pulls in the compose view, the
 * interactor and the screen stack. The interactor and the presenter both receive the same cached
 * state and event streams, so they share one state. Each cached field starts at a sentinel that is
 * replaced on the first request. The Objects subclass is used only for its view and stream
 * factories.
 */
package com.dortaro.supply.backenddriven.list

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity

import javax.inject.Named

import kotlin.jvm.Volatile

import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(scope = BDListScope::class, dependencies = BDListScopeImpl.Dependencies::class)
class BDListScopeImpl(private val dependencies: Dependencies) : BDListScope {

    /**
     * These inputs are supplied by the parent scope and forwarded on each call, never cached here.
     */
    interface Dependencies {
        @Named("BDListList")
        fun bDListListBDListPage(): BDListPage
        fun viewGroup(): ViewGroup
        fun ribActivity(): RibActivity
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun screenStack(): ScreenStack

    }

    override fun router(): BDListRouter {
        return bDListRouter()
    }

    override fun presenter(): BDListPresenter {
        return bDListPresenter()
    }

    /**
     * Only view(), eventStream() and stateStream() are called on this; its other providers throw.
     */
    private val objects: BDListScope.Objects = Objects()

    fun bDListScope(): BDListScope {
        return this
    }

    // Each provider below creates its object once, using double-checked locking on this scope.
    fun bDListRouter(): BDListRouter {
        // The first check skips the lock once the value is set. The second check, made under the
        // lock, keeps two threads from both constructing the object.
        if (bDListRouter == None.NONE) {
            synchronized(this) {
                if (bDListRouter == None.NONE) {
                    // The view is built first and pulls in the presenter, then the interactor
                    // reuses that cached presenter. Nested providers lock the same reentrant
                    // monitor, so calling them inside this block does not deadlock.
                    bDListRouter =
                        BDListRouter(composeView(), bDListInteractor(), screenStack())
                }
            }
        }
        return bDListRouter as BDListRouter
    }

    fun bDListInteractor(): BDListInteractor {
        if (bDListInteractor == None.NONE) {
            synchronized(this) {
                if (bDListInteractor == None.NONE) {
                    // Passing the same presenter and streams that the view uses lets events from
                    // the view reach this interactor and lets its state updates reach the view.
                    bDListInteractor = BDListInteractor(
                        bDListPresenter(),
                        bDListStateStateStream(),
                        bDListEventEventStream(),
                        bDListListBDListPage()
                    )
                }
            }
        }
        return bDListInteractor as BDListInteractor
    }

    fun bDListPresenter(): BDListPresenter {
        if (bDListPresenter == None.NONE) {
            synchronized(this) {
                if (bDListPresenter == None.NONE) {
                    bDListPresenter =
                        BDListPresenter(
                            supplyOneDataStoreController(),
                            bDListStateStateStream(),
                            bDListEventEventStream()
                        )
                }
            }
        }
        return bDListPresenter as BDListPresenter
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // The view's content calls the cached presenter's composable, so the screen
                    // shows this scope's single presenter.
                    composeView =
                        objects.view(viewGroup(), ribActivity(), bDListPresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    /**
     * The cast is unchecked because the field is typed Any and the generic argument is erased at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    fun bDListEventEventStream(): EventStream<BDListEvent> {
        if (bDListEventEventStream == None.NONE) {
            synchronized(this) {
                if (bDListEventEventStream == None.NONE) {
                    bDListEventEventStream = objects.eventStream()
                }
            }
        }
        return bDListEventEventStream as EventStream<BDListEvent>
    }

    @Suppress("UNCHECKED_CAST")
    fun bDListStateStateStream(): StateStream<BDListState> {
        if (bDListStateStateStream == None.NONE) {
            synchronized(this) {
                if (bDListStateStateStream == None.NONE) {
                    bDListStateStateStream = objects.stateStream()
                }
            }
        }
        return bDListStateStateStream as StateStream<BDListState>
    }

    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    fun bDListListBDListPage(): BDListPage {
        return dependencies.bDListListBDListPage()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    /**
     * Volatile makes a value written under the lock visible to readers on the unlocked fast path.
     */
    @Volatile
    private var bDListRouter: Any = None.NONE

    @Volatile
    private var bDListInteractor: Any = None.NONE

    @Volatile
    private var bDListPresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var bDListEventEventStream: Any = None.NONE

    @Volatile
    private var bDListStateStateStream: Any = None.NONE

    /**
     * The scope implements router, interactor and presenter itself, so these overrides only throw
     * if they are reached.
     */
    private class Objects : BDListScope.Objects() {
        override fun router(): BDListRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): BDListInteractor {
            throw UnsupportedOperationException()
        }

        override fun presenter(): BDListPresenter {
            throw UnsupportedOperationException()
        }
    }
}
