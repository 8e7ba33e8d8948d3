/*
 * Builds and caches the object graph for the earnings history screen, implementing the Motif scope
 * so that router() returns one lazily built router. Each cached object lives in a volatile field
 * that starts as the None.NONE sentinel and is filled once under a lock on this scope, so repeated
 * calls return the same instance. Building the router pulls in the compose view and the
 * interactor, and both reach the same presenter; presenter and interactor also share one state
 * stream and one event stream. Outside inputs such as the activity, view group, screen stack and
 * network manager are read from Dependencies on every call and never cached.
 */
package com.dortaro.supply.earnings.history

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EarningsHistoryEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

/**
 * children is empty, so this scope creates no child scopes, and dependencies names the interface
 * the parent must implement.
 */
@ScopeImpl(
  children = [],
  scope = EarningsHistoryScope::class,
  dependencies = EarningsHistoryScopeImpl.Dependencies::class,
)
class EarningsHistoryScopeImpl(
  private val dependencies: Dependencies,
) : EarningsHistoryScope {

  /**
   * Supplies the presenter, view, streams and events manager; its router and interactor methods
   * are never called here because those two are built directly.
   */
  private val objects: EarningsHistoryScope.Objects = Objects()

  override fun router(): EarningsHistoryRouter = earningsHistoryRouter()

  fun earningsHistoryScope(): EarningsHistoryScope = this

  @Volatile private var earningsHistoryRouter: Any = None.NONE

  // region Factory methods
  fun earningsHistoryRouter(): EarningsHistoryRouter {
    // The outer check avoids locking once the router exists, and the inner check stops a thread
    // that waited on the lock from building a second one.
    if (earningsHistoryRouter == None.NONE) {
      synchronized(this) {
        if (earningsHistoryRouter == None.NONE) {
          // The view is built before the interactor, and both reach earningsHistoryPresenter(),
          // which returns the cached presenter on the second call. The lock is reentrant, so these
          // nested factory calls on this scope do not block.
          earningsHistoryRouter =
            EarningsHistoryRouter(
              view = this.composeView(),
              interactor = this.earningsHistoryInteractor(),
              screenStack = this.screenStack(),
            )
        }
      }
    }
    return this.earningsHistoryRouter as EarningsHistoryRouter
  }

  @Volatile private var earningsHistoryInteractor: Any = None.NONE

  fun earningsHistoryInteractor(): EarningsHistoryInteractor {
    if (earningsHistoryInteractor == None.NONE) {
      synchronized(this) {
        if (earningsHistoryInteractor == None.NONE) {
          // Gets the same state and event stream instances as the presenter, which links the two;
          // the params come from the parent.
          earningsHistoryInteractor =
            EarningsHistoryInteractor(
              presenter = this.earningsHistoryPresenter(),
              stateStream = this.earningsHistoryStateStateStream(),
              eventStream = this.earningsHistoryEventEventStream(),
              networkManager = this.supplyNetworkManager(),
              context = this.ribActivity(),
              earningsHistoryEventsManager = this.earningsHistoryEventsManager(),
              params = this.earningParamsEarningsHistoryInteractorParams(),
            )
        }
      }
    }
    return this.earningsHistoryInteractor as EarningsHistoryInteractor
  }

  @Volatile private var earningsHistoryPresenter: Any = None.NONE

  fun earningsHistoryPresenter(): EarningsHistoryPresenter {
    if (earningsHistoryPresenter == None.NONE) {
      synchronized(this) {
        if (earningsHistoryPresenter == None.NONE) {
          earningsHistoryPresenter =
            objects.presenter(
              stateStream = this.earningsHistoryStateStateStream(),
              eventStream = this.earningsHistoryEventEventStream(),
              supplyOneDataStoreController = this.supplyOneDataStoreController(),
            )
        }
      }
    }
    return this.earningsHistoryPresenter as EarningsHistoryPresenter
  }

  @Volatile private var composeView: Any = None.NONE

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          composeView =
            objects.view(
              parentViewGroup = this.viewGroup(),
              activity = this.ribActivity(),
              presenter = this.earningsHistoryPresenter(),
            )
        }
      }
    }
    return this.composeView as ComposeView
  }

  @Volatile private var earningsHistoryEventEventStream: Any = None.NONE

  fun earningsHistoryEventEventStream(): EventStream<EarningsHistoryEvent> {
    if (earningsHistoryEventEventStream == None.NONE) {
      synchronized(this) {
        if (earningsHistoryEventEventStream == None.NONE) {
          earningsHistoryEventEventStream =
            objects.eventStream()
        }
      }
    }
    return this.earningsHistoryEventEventStream as EventStream<EarningsHistoryEvent>
  }

  @Volatile private var earningsHistoryStateStateStream: Any = None.NONE

  fun earningsHistoryStateStateStream(): StateStream<EarningsHistoryState> {
    if (earningsHistoryStateStateStream == None.NONE) {
      synchronized(this) {
        if (earningsHistoryStateStateStream == None.NONE) {
          earningsHistoryStateStateStream =
            objects.stateStream()
        }
      }
    }
    return this.earningsHistoryStateStateStream as StateStream<EarningsHistoryState>
  }

  @Volatile private var earningsHistoryEventsManager: Any = None.NONE

  internal fun earningsHistoryEventsManager(): EarningsHistoryEventsManager {
    if (earningsHistoryEventsManager == None.NONE) {
      synchronized(this) {
        if (earningsHistoryEventsManager == None.NONE) {
          earningsHistoryEventsManager =
            objects.earningsHistoryEventsManager()
        }
      }
    }
    return this.earningsHistoryEventsManager as EarningsHistoryEventsManager
  }
  // endregion

  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  /**
   * Not cached, so each call returns whatever Dependencies returns at that moment.
   */
  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
    dependencies.supplyOneDataStoreController()

  fun earningParamsEarningsHistoryInteractorParams(): EarningsHistoryInteractor.Params =
    dependencies.earningParamsEarningsHistoryInteractorParams()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  /**
   * Fills the base class's abstract router and interactor slots by throwing
   * UnsupportedOperationException.
   */
  private class Objects : EarningsHistoryScope.Objects() {
    override fun router(): EarningsHistoryRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): EarningsHistoryInteractor {
      throw UnsupportedOperationException()
    }
  }

  interface Dependencies {
    fun ribActivity(): RibActivity

    fun screenStack(): ScreenStack

    /**
     * The parent must bind the params under the EarningParams name.
     */
    @Named("EarningParams")
    fun earningParamsEarningsHistoryInteractorParams():
        EarningsHistoryInteractor.Params

    fun viewGroup(): ViewGroup

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController
  }
}
