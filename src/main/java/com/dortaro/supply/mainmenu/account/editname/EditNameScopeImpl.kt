/*
 * Implements EditNameScope by building each object on first request and caching it. Within one
 * scope instance, the router, interactor, presenter and view therefore share a single event stream
 * and a single state stream. Outside inputs come through Dependencies, which the parent provides.
 * Requesting router() first constructs the whole graph: the interactor, presenter, both streams
 * and the view.
 */
package com.dortaro.supply.mainmenu.account.editname

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(scope = EditNameScope::class, `dependencies` = EditNameScopeImpl.Dependencies::class, `children` = [])
class EditNameScopeImpl(
    private val `dependencies`: Dependencies
) : EditNameScope {
    /**
     * Factory for the presenter, view and streams. Its interactor and router overrides throw, so
     * those two are constructed directly in this class.
     */
    private val objects: Objects = Objects()

    /**
     * None.NONE marks an object that has not been built yet, apart from any null. The Any? type
     * lets the field hold either the marker or the instance.
     */
    @Volatile
    private var editNameRouter: Any? = None.NONE

    @Volatile
    private var editNameInteractor: Any? = None.NONE

    @Volatile
    private var composePresenter: Any? = None.NONE

    @Volatile
    private var composeView: Any? = None.NONE

    @Volatile
    private var editNameEventEventStream: Any? = None.NONE

    @Volatile
    private var editNameStateStateStream: Any? = None.NONE

    override fun router(): EditNameRouter = editNameRouter()

    override fun presenter(): ComposePresenter = composePresenter()

    fun editNameScope(): EditNameScope = this

    /**
     * Double-checked locking. The outer check skips the lock once the router is built. The inner
     * check stops two racing threads from each building one. The lock on this is reentrant, so the
     * nested accessor calls inside it do not block the same thread.
     */
    fun editNameRouter(): EditNameRouter {
        if(editNameRouter == None.NONE) {
            synchronized(this) {
                if(editNameRouter == None.NONE) {
                    editNameRouter = EditNameRouter(
                        interactor = editNameInteractor(),
                        composeView = composeView(),
                        screenStack = screenStack()
                    )
                }
            }
        }
        // By this point the field holds an EditNameRouter, so the cast succeeds.
        return editNameRouter as EditNameRouter
    }

    fun editNameInteractor(): EditNameInteractor {
        if(editNameInteractor == None.NONE) {
            synchronized(this) {
                if(editNameInteractor == None.NONE) {
                    // The interactor receives the same presenter and stream instances as the view.
                    // Events from the view therefore reach it, and the state it publishes reaches
                    // the view.
                    editNameInteractor = EditNameInteractor(
                        presenter = composePresenter(),
                        context = context(),
                        eventStream = editNameEventEventStream(),
                        stateStream = editNameStateStateStream(),
                        networkManager = supplyNetworkManager(),
                        eventsManager = editUserProfileEventsManager(),
                        firstName = editNameFirstNameString(),
                        lastName = editNameLastNameString()
                    )
                }
            }
        }
        return editNameInteractor as EditNameInteractor
    }

    fun composePresenter(): ComposePresenter {
        if(composePresenter == None.NONE) {
            synchronized(this) {
                if(composePresenter == None.NONE) {
                    // The result is cached, so the ComposeView's content and the interactor both
                    // use this one presenter.
                    composePresenter = objects.presenter(
                        eventStream = editNameEventEventStream(),
                        stateStream = editNameStateStateStream(),
                        supplyOneDataStoreController = supplyOneDataStoreController()
                    )
                }
            }
        }
        return composePresenter as ComposePresenter
    }

    fun composeView(): ComposeView {
        if(composeView == None.NONE) {
            synchronized(this) {
                if(composeView == None.NONE) {
                    // Built inside the parent's context. The router takes this single view
                    // instance.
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

    fun editNameEventEventStream(): EventStream<EditNameEvent> {
        if(editNameEventEventStream == None.NONE) {
            synchronized(this) {
                if(editNameEventEventStream == None.NONE) {
                    // Created once per scope, so repeated calls return the same stream.
                    editNameEventEventStream = objects.eventStream()
                }
            }
        }
        return editNameEventEventStream as EventStream<EditNameEvent>
    }

    fun editNameStateStateStream(): StateStream<EditNameState> {
        if(editNameStateStateStream == None.NONE) {
            synchronized(this) {
                if(editNameStateStateStream == None.NONE) {
                    editNameStateStateStream = objects.stateStream()
                }
            }
        }
        return editNameStateStateStream as StateStream<EditNameState>
    }

    /**
     * These pass-throughs are not cached. Each call asks the parent's Dependencies again.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
            dependencies.supplyOneDataStoreController()

    fun editUserProfileEventsManager(): EditUserProfileEventsManager =
            dependencies.editUserProfileEventsManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun editNameFirstNameString(): String = dependencies.editNameFirstNameString()

    fun editNameLastNameString(): String = dependencies.editNameLastNameString()

    /**
     * Only the presenter, view and stream factories of this subclass are used. Its router and
     * interactor overrides are never reached from the accessors above.
     */
    private class Objects : EditNameScope.Objects() {
        override fun router(): EditNameRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EditNameInteractor {
            throw UnsupportedOperationException()
        }
    }

    /**
     * Everything this scope needs from its parent.
     */
    interface Dependencies {
        fun context(): Context

        fun viewGroup(): ViewGroup

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun editUserProfileEventsManager(): EditUserProfileEventsManager

        fun screenStack(): ScreenStack

        fun ribActivity(): RibActivity

        @Named(value = "EditNameFirstName")
        fun editNameFirstNameString(): String

        @Named(value = "EditNameLastName")
        fun editNameLastNameString(): String
    }
}
