/*
 * Implements EarningsV2DetailScope by building each object lazily on first request and caching it
 * in a volatile field for the scope's lifetime. Anything the scope does not build itself comes
 * from the Dependencies supplied by the parent. Objects are built on demand along their
 * constructor arguments. For example, a first router() call builds the interactor, which builds
 * the presenter and its two streams, events manager and data store. composeView() then reuses that
 * cached presenter. This is why the view, the interactor and the presenter() accessor all share
 * one presenter instance.
 */
package com.dortaro.supply.earningsv2.detail

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.earningsv2.manager.EarningsManagerListener
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DetailEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import kotlin.coroutines.CoroutineContext
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  children = [],
  scope = EarningsV2DetailScope::class,
  dependencies = EarningsV2DetailScopeImpl.Dependencies::class,
)
class EarningsV2DetailScopeImpl(
  private val dependencies: Dependencies,
) : EarningsV2DetailScope {
  /**
   * Used only for the view, stateStream and eventStream factories inherited from
   * EarningsV2DetailScope.Objects.
   */
  private val objects: EarningsV2DetailScope.Objects = Objects()

  /**
   * None.NONE marks a slot that has not been built yet. Each field is typed Any so the sentinel
   * and the real object fit in the same slot, and the getters cast when they return.
   */
  @Volatile private var earningsV2DetailRouter: Any = None.NONE

  @Volatile private var earningsV2DetailInteractor: Any =
    None.NONE

  @Volatile private var earningsV2DetailEventsManager: Any =
    None.NONE

  @Volatile private var earningsV2DetailPresenter: Any =
    None.NONE

  @Volatile private var composeView: Any = None.NONE

  @Volatile private var earningsV2DetailStateStateStream: Any =
    None.NONE

  @Volatile private var earningsV2DetailEventEventStream: Any =
    None.NONE

  override fun router(): EarningsV2DetailRouter {
    return earningsV2DetailRouter()
  }

  override fun presenter(): EarningsV2DetailPresenter {
    return earningsV2DetailPresenter()
  }

  fun earningsV2DetailScope(): EarningsV2DetailScope {
    return this
  }

  fun earningsV2DetailRouter(): EarningsV2DetailRouter {
    // Double-checked locking: the unlocked check avoids the lock once the slot is built. The
    // second check inside the lock stops two threads from each constructing a router.
    if (earningsV2DetailRouter == None.NONE) {
      // Every getter locks the same monitor, and JVM monitors are reentrant. Building the
      // interactor and view while already holding the lock therefore does not deadlock.
      synchronized(this) {
        if (earningsV2DetailRouter == None.NONE) {
          // The interactor is requested before composeView(), so the presenter already exists when
          // the view asks for it.
          earningsV2DetailRouter = EarningsV2DetailRouter(
            earningsV2DetailInteractor(),
            composeView(),
            screenStack(),
          )
        }
      }
    }
    return earningsV2DetailRouter as EarningsV2DetailRouter
  }

  fun earningsV2DetailInteractor(): EarningsV2DetailInteractor {
    if (earningsV2DetailInteractor == None.NONE) {
      synchronized(this) {
        if (earningsV2DetailInteractor == None.NONE) {
          // Every argument after the presenter is either cached (the events manager) or forwarded
          // straight from dependencies on each call.
          earningsV2DetailInteractor = EarningsV2DetailInteractor(
            earningsV2DetailPresenter(),
            supplyNetworkManager(),
            ribActivity(),
            earningsV2DetailEventsManager(),
            earningsManagerListener(),
            earningsV2DetailParam(),
            coroutineContext(),
          )
        }
      }
    }
    return earningsV2DetailInteractor as EarningsV2DetailInteractor
  }

  fun earningsV2DetailEventsManager(): EarningsV2DetailEventsManager {
    if (earningsV2DetailEventsManager == None.NONE) {
      synchronized(this) {
        if (earningsV2DetailEventsManager == None.NONE) {
          // One events manager is shared by the presenter and the interactor, because both go
          // through this cached getter.
          earningsV2DetailEventsManager = EarningsV2DetailEventsManager()
        }
      }
    }
    return earningsV2DetailEventsManager as EarningsV2DetailEventsManager
  }

  fun earningsV2DetailPresenter(): EarningsV2DetailPresenter {
    if (earningsV2DetailPresenter == None.NONE) {
      synchronized(this) {
        if (earningsV2DetailPresenter == None.NONE) {
          earningsV2DetailPresenter = EarningsV2DetailPresenter(
            supplyOneDataStoreController(),
            earningsV2DetailStateStateStream(),
            earningsV2DetailEventEventStream(),
            earningsV2DetailEventsManager(),
            context(),
          )
        }
      }
    }
    return earningsV2DetailPresenter as EarningsV2DetailPresenter
  }

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // Passes the same cached presenter the interactor holds, so the UI content and the
          // business logic act on one instance.
          composeView = objects.view(
            viewGroup(),
            ribActivity(),
            earningsV2DetailPresenter()
          )
        }
      }
    }
    return composeView as ComposeView
  }

  @Suppress("UNCHECKED_CAST")
  fun earningsV2DetailStateStateStream(): StateStream<EarningsV2DetailState> {
    if (earningsV2DetailStateStateStream == None.NONE) {
      synchronized(this) {
        if (earningsV2DetailStateStateStream == None.NONE) {
          // Cached here so the presenter, and anything else in this scope, read and write one
          // state stream rather than separate copies.
          earningsV2DetailStateStateStream = objects.stateStream()
        }
      }
    }
    return earningsV2DetailStateStateStream as StateStream<EarningsV2DetailState>
  }

  @Suppress("UNCHECKED_CAST")
  fun earningsV2DetailEventEventStream(): EventStream<EarningsV2DetailEvent> {
    if (earningsV2DetailEventEventStream == None.NONE) {
      synchronized(this) {
        if (earningsV2DetailEventEventStream == None.NONE) {
          earningsV2DetailEventEventStream = objects.eventStream()
        }
      }
    }
    return earningsV2DetailEventEventStream as EventStream<EarningsV2DetailEvent>
  }

  // Dependency forwarding methods
  fun context(): Context {
    // These forwarders do no caching. Whatever the parent's Dependencies returns on each call is
    // passed through as is.
    return dependencies.context()
  }

  fun viewGroup(): ViewGroup {
    return dependencies.viewGroup()
  }

  fun supplyNetworkManager(): SupplyNetworkManager {
    return dependencies.supplyNetworkManager()
  }

  fun supplyOneDataStoreController(): SupplyOneDataStoreController {
    return dependencies.supplyOneDataStoreController()
  }

  fun earningsV2DetailParam(): EarningsV2DetailParam {
    return dependencies.earningsV2DetailParam()
  }

  fun earningsManagerListener(): EarningsManagerListener {
    return dependencies.earningsManagerListener()
  }

  fun screenStack(): ScreenStack {
    return dependencies.screenStack()
  }

  fun ribActivity(): RibActivity {
    return dependencies.ribActivity()
  }

  fun coroutineContext(): CoroutineContext {
    return dependencies.coroutineContext()
  }

  /**
   * Everything the parent must provide. Any change to the constructor arguments of the router,
   * interactor or presenter that needs a new outside object must be added here.
   */
  interface Dependencies {
    fun context(): Context

    fun viewGroup(): ViewGroup

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun earningsV2DetailParam(): EarningsV2DetailParam

    fun earningsManagerListener(): EarningsManagerListener

    fun screenStack(): ScreenStack

    fun ribActivity(): RibActivity

    fun coroutineContext(): CoroutineContext
  }

  /**
   * Only the concrete factory methods of the base class are called on this instance. These
   * overrides throw because the scope builds these four objects through their constructors
   * instead.
   */
  private class Objects : EarningsV2DetailScope.Objects() {
    override fun router(): EarningsV2DetailRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): EarningsV2DetailInteractor {
      throw UnsupportedOperationException()
    }

    override fun eventManager(): EarningsV2DetailEventsManager {
      throw UnsupportedOperationException()
    }

    override fun presenter(): EarningsV2DetailPresenter {
      throw UnsupportedOperationException()
    }
  }
}
