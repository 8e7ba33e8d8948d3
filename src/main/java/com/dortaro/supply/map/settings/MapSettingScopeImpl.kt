/*
 * Implements the map settings scope by building each object on first request and caching it in a
 * volatile field, using double-checked locking on the scope instance. Requests chain through the
 * dependencies between objects: the router needs the view and the interactor, and the view needs
 * the presenter. The presenter and the interactor both take the same two cached streams, so they
 * share one state stream and one event stream. Values from the parent (view group, data store
 * controller, activity) come through Dependencies on every call and are not cached.
 */
package com.dortaro.supply.map.settings

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    children = [],
    scope = MapSettingScope::class,
    dependencies = MapSettingScopeImpl.Dependencies::class,
)
class MapSettingScopeImpl(
    private val dependencies: Dependencies
) : MapSettingScope {
    /**
     * Supplies the presenter, view and stream factories; the router and interactor are built by
     * direct constructor calls below.
     */
    private val objects: MapSettingScope.Objects = Objects()

    // Each value is created lazily once; None.NONE marks a value not created yet.
    @Volatile
    private var mapSettingRouter: Any? = None.NONE

    @Volatile
    private var mapSettingInteractor: Any? = None.NONE

    @Volatile
    private var mapSettingPresenter: Any? = None.NONE

    @Volatile
    private var composeView: Any? = None.NONE

    @Volatile
    private var mapSettingEventEventStream: Any? = None.NONE

    @Volatile
    private var mapSettingStateStateStream: Any? = None.NONE

    override fun router(): MapSettingRouter = mapSettingRouter()

    override fun presenter(): MapSettingPresenter = mapSettingPresenter()

    fun mapSettingScope(): MapSettingScope = this
    fun mapSettingRouter(): MapSettingRouter {
        // The unsynchronized check skips locking once the router exists; the second check inside
        // the lock stops two threads that both saw NONE from building two routers.
        if (mapSettingRouter == None.NONE) {
            synchronized(this) {
                if (mapSettingRouter == None.NONE) {
                    // composeView() and mapSettingInteractor() lock the same monitor again; JVM
                    // monitors are reentrant, so this nested locking does not deadlock.
                    mapSettingRouter = MapSettingRouter(composeView(), mapSettingInteractor())
                }
            }
        }
        return mapSettingRouter as MapSettingRouter
    }
    fun mapSettingInteractor(): MapSettingInteractor {
        if (mapSettingInteractor == None.NONE) {
            synchronized(this) {
                if (mapSettingInteractor == None.NONE) {
                    // Receives the same presenter and stream instances the view uses, which keeps
                    // the screen and this interactor on one state stream and one event stream.
                    mapSettingInteractor = MapSettingInteractor(
                        mapSettingPresenter(),
                        supplyOneDataStoreController(),
                        mapSettingStateStateStream(),
                        mapSettingEventEventStream()
                    )
                }
            }
        }
        return mapSettingInteractor as MapSettingInteractor
    }
    fun mapSettingPresenter(): MapSettingPresenter {
        if (mapSettingPresenter == None.NONE) {
            synchronized(this) {
                if (mapSettingPresenter == None.NONE) {
                    mapSettingPresenter = objects.presenter(
                        stateStream = mapSettingStateStateStream(),
                        eventStream = mapSettingEventEventStream()
                    )
                }
            }
        }
        return mapSettingPresenter as MapSettingPresenter
    }
    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // Evaluating the presenter argument forces the presenter first, and that
                    // forces both streams, so the first router() call builds the view graph before
                    // the interactor.
                    composeView = objects.view(
                        parentViewGroup = viewGroup(),
                        activity = ribActivity(),
                        presenter = mapSettingPresenter()
                    )
                }
            }
        }
        return composeView as ComposeView
    }
    /**
     * The field is typed Any? so it can hold the NONE sentinel, which makes this generic cast
     * unchecked; only objects.eventStream() ever writes the field.
     */
    @Suppress("UNCHECKED_CAST")
    fun mapSettingEventEventStream(): EventStream<MapSettingEvent> {
        if (mapSettingEventEventStream == None.NONE) {
            synchronized(this) {
                if (mapSettingEventEventStream == None.NONE) {
                    mapSettingEventEventStream = objects.eventStream()
                }
            }
        }
        return mapSettingEventEventStream as EventStream<MapSettingEvent>
    }
    @Suppress("UNCHECKED_CAST")
    fun mapSettingStateStateStream(): StateStream<MapSettingState> {
        if (mapSettingStateStateStream == None.NONE) {
            synchronized(this) {
                if (mapSettingStateStateStream == None.NONE) {
                    mapSettingStateStateStream = objects.stateStream()
                }
            }
        }
        return mapSettingStateStateStream as StateStream<MapSettingState>
    }

    /**
     * Forwarded from the parent on every call; unlike the objects above, these values are not
     * cached here.
     */
    fun viewGroup(): ViewGroup = dependencies.viewGroup()
    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    private class Objects : MapSettingScope.Objects() {
        // Never called by this class, because the router and interactor are created directly by
        // the methods above.
        override fun router(): MapSettingRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): MapSettingInteractor {
            throw UnsupportedOperationException()
        }
    }

    interface Dependencies {
        fun viewGroup(): ViewGroup
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun ribActivity(): RibActivity
    }
}
