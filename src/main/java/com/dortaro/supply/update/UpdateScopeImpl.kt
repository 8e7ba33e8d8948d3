/*
 * Builds the update screen's object graph for this Motif scope on demand: router() asks for the
 * router, which pulls in the interactor and the compose view, and those in turn pull in the
 * presenter and the event stream. Each object is created at most once per scope instance and
 * cached in a volatile field. The field starts as None.NONE and is filled under a double-checked
 * lock on the scope itself. The presenter, view and event stream come from UpdateScope.Objects
 * factories. The view group, data-store controller and activity are passed through from the
 * parent's Dependencies.
 */
package com.dortaro.supply.update

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = UpdateScope::class,
    dependencies = UpdateScopeImpl.Dependencies::class,
    children = []
)
class UpdateScopeImpl(private val dependencies: Dependencies) : UpdateScope {

    private val objects: UpdateScope.Objects = Objects()

    @Volatile private var updateRouter: Any = None.NONE

    @Volatile private var updateInteractor: Any = None.NONE

    @Volatile private var composePresenter: Any = None.NONE

    @Volatile private var composeView: Any = None.NONE

    @Volatile private var updateEventEventStream: Any = None.NONE

    override fun router(): UpdateRouter {
        return updateRouter()
    }

    fun updateScope(): UpdateScope {
        return this
    }

    fun updateRouter(): UpdateRouter {
        if (this.updateRouter == None.NONE) {
            synchronized(this) {
                if (this.updateRouter == None.NONE) {
                    // Building the interactor and view here re-enters the same monitor, which the
                    // JVM allows, so the whole chain can be built by one thread under one lock.
                    this.updateRouter = UpdateRouter(updateInteractor(), composeView())
                }
            }
        }
        return this.updateRouter as UpdateRouter
    }

    fun updateInteractor(): UpdateInteractor {
        if (this.updateInteractor == None.NONE) {
            synchronized(this) {
                if (this.updateInteractor == None.NONE) {
                    // The presenter and the interactor receive the same cached event stream, so
                    // events emitted by the view reach this interactor.
                    this.updateInteractor =
                        UpdateInteractor(composePresenter(), updateEventEventStream())
                }
            }
        }
        return this.updateInteractor as UpdateInteractor
    }

    fun composePresenter(): ComposePresenter {
        if (this.composePresenter == None.NONE) {
            synchronized(this) {
                if (this.composePresenter == None.NONE) {
                    this.composePresenter = objects.presenter(updateEventEventStream(), supplyOneDataStoreController())
                }
            }
        }
        return this.composePresenter as ComposePresenter
    }

    fun composeView(): ComposeView {
        if (this.composeView == None.NONE) {
            synchronized(this) {
                if (this.composeView == None.NONE) {
                    this.composeView = objects.view(viewGroup(), ribActivity())
                }
            }
        }
        return this.composeView as ComposeView
    }

    fun updateEventEventStream(): EventStream<UpdateEvent> {
        if (this.updateEventEventStream == None.NONE) {
            synchronized(this) {
                if (this.updateEventEventStream == None.NONE) {
                    this.updateEventEventStream = objects.eventStream()
                }
            }
        }
        return this.updateEventEventStream as EventStream<UpdateEvent>
    }

    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }

    /**
     * These are supplied by the parent scope and are returned uncached on every call.
     */
    interface Dependencies {
        fun viewGroup(): ViewGroup

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun ribActivity(): RibActivity
    }

    /**
     * Only the presenter, view and eventStream factories are called by this class; the router and
     * interactor are built directly above, so these overrides just throw if reached.
     */
    private class Objects : UpdateScope.Objects() {
        override fun rounter(): UpdateRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): UpdateInteractor {
            throw UnsupportedOperationException()
        }
    }
}
