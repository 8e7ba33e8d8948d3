/*
 * Wires the task-info screen's router, interactor, presenter, Compose view, event and state
 * streams and two analytics event managers, each built lazily at most once per scope instance.
 * Calling router() pulls the graph in order: the router needs the view and the interactor, both of
 * those need the presenter, and the presenter and interactor share one event stream and one state
 * stream. Outside inputs such as context, parent view group, network manager, data store, screen
 * parameter, screen stack and activity arrive only through Dependencies. Each cached field starts
 * as None.NONE and is filled under a lock on the scope.
 */
package com.dortaro.supply.earningsv2.taskinfo

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2BonusDetailEventsManager
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2TaskInfoEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity

import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  children = [],
  scope = EarningsTaskInfoScope::class,
  dependencies = EarningsTaskInfoScopeImpl.Dependencies::class
)
class EarningsTaskInfoScopeImpl(private val dependencies: EarningsTaskInfoScopeImpl.Dependencies) :
  EarningsTaskInfoScope {
  
  /**
   * Only view, eventStream and stateStream are taken from this subclass, through its inherited
   * base methods; the scope builds the other five objects in its own methods and never calls these
   * overrides, which throw if reached.
   */
  private class Objects() : EarningsTaskInfoScope.Objects() {
    override fun interactor(): EarningsTaskInfoInteractor {
      throw UnsupportedOperationException()
    }
    
    override fun router(): EarningsTaskInfoRouter {
      throw UnsupportedOperationException()
    }
    
    override fun presenter(): EarningsTaskInfoPresenter {
      throw UnsupportedOperationException()
    }
    
    override fun earningsV2BonusDetailEventsManager(): EarningsV2BonusDetailEventsManager {
      throw UnsupportedOperationException()
    }
    
    override fun earningsV2TaskInfoEventsManager(): EarningsV2TaskInfoEventsManager {
      throw UnsupportedOperationException()
    }
  }
  
  /**
   * One instance per scope, used as the factory for the view and both streams.
   */
  private val objects: EarningsTaskInfoScope.Objects = Objects()
  
  /**
   * Entry point for the parent: the first call builds the whole graph, and later calls return the
   * same router.
   */
  override fun router(): EarningsTaskInfoRouter = earningsTaskInfoRouter()
  
  interface Dependencies {
    fun context(): Context
    
    fun viewGroup(): ViewGroup
    
    fun supplyNetworkManager(): SupplyNetworkManager
    
    fun supplyOneDataStoreController(): SupplyOneDataStoreController
    
    fun earningsTaskInfoInteractorParam(): EarningsTaskInfoInteractor.Param
    
    fun screenStack(): ScreenStack
    
    fun ribActivity(): RibActivity
  }
  
  fun earningsTaskInfoScope(): EarningsTaskInfoScope = this
  
  @Volatile
  private var earningsTaskInfoRouter: Any = None.NONE
  
  fun earningsTaskInfoRouter(): EarningsTaskInfoRouter {
    // Double-checked locking: the outer check skips the lock once the field is set, and the inner
    // check stops two threads that both saw None.NONE from each building a router.
    if (earningsTaskInfoRouter == None.NONE) {
      synchronized(this) {
        if (earningsTaskInfoRouter == None.NONE) {
          // Nested provider calls re-enter the same monitor on this thread, which JVM locks allow.
          // Both composeView() and earningsTaskInfoInteractor() reach earningsTaskInfoPresenter(),
          // which returns its cached instance, so the view and the interactor share one presenter.
          earningsTaskInfoRouter = com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoRouter(
            view = composeView(),
            interactor = earningsTaskInfoInteractor(),
            screenStack = screenStack()
          )
        }
      }
    }
    // After the checks above the field holds a router, so this cast from Any succeeds.
    return earningsTaskInfoRouter as com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoRouter
  }
  
  @Volatile
  private var earningsTaskInfoInteractor: Any = None.NONE
  
  fun earningsTaskInfoInteractor(): EarningsTaskInfoInteractor {
    if (earningsTaskInfoInteractor == None.NONE) {
      synchronized(this) {
        if (earningsTaskInfoInteractor == None.NONE) {
          // Receives the same state and event stream instances the presenter gets, so both sides
          // work on shared stream objects.
          earningsTaskInfoInteractor =
            com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor(
              presenter = earningsTaskInfoPresenter(),
              stateStream = earningsTaskInfoStateStateStream(),
              eventStream = earningsTaskInfoEventEventStream(),
              networkManager = supplyNetworkManager(),
              earningsV2TaskInfoEventsManager = earningsV2TaskInfoEventsManager(),
              earningsV2BonusDetailEventsManager = earningsV2BonusDetailEventsManager(),
              param = earningsTaskInfoInteractorParam(),
              context = context()
            )
        }
      }
    }
    return earningsTaskInfoInteractor as com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor
  }
  
  @Volatile
  private var earningsTaskInfoPresenter: Any = None.NONE
  
  fun earningsTaskInfoPresenter(): EarningsTaskInfoPresenter {
    if (earningsTaskInfoPresenter == None.NONE) {
      synchronized(this) {
        if (earningsTaskInfoPresenter == None.NONE) {
          earningsTaskInfoPresenter =
            com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoPresenter(
              supplyOneDataStoreController = supplyOneDataStoreController(),
              stateStream = earningsTaskInfoStateStateStream(),
              eventStream = earningsTaskInfoEventEventStream()
            )
        }
      }
    }
    return earningsTaskInfoPresenter as com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoPresenter
  }
  
  @Volatile
  private var earningsV2BonusDetailEventsManager: Any = None.NONE
  
  internal fun earningsV2BonusDetailEventsManager(): EarningsV2BonusDetailEventsManager {
    if (earningsV2BonusDetailEventsManager == None.NONE) {
      synchronized(this) {
        if (earningsV2BonusDetailEventsManager == None.NONE) {
          // Created with no arguments, once per scope.
          earningsV2BonusDetailEventsManager = EarningsV2BonusDetailEventsManager()
        }
      }
    }
    return earningsV2BonusDetailEventsManager as EarningsV2BonusDetailEventsManager
  }
  
  @Volatile
  private var earningsV2TaskInfoEventsManager: Any = None.NONE
  
  fun earningsV2TaskInfoEventsManager(): EarningsV2TaskInfoEventsManager {
    if (earningsV2TaskInfoEventsManager == None.NONE) {
      synchronized(this) {
        if (earningsV2TaskInfoEventsManager == None.NONE) {
          earningsV2TaskInfoEventsManager = EarningsV2TaskInfoEventsManager()
        }
      }
    }
    return earningsV2TaskInfoEventsManager as EarningsV2TaskInfoEventsManager
  }
  
  @Volatile
  private var composeView: Any = None.NONE
  
  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // Building the view also forces the presenter, and through it both streams, if they do
          // not exist yet.
          composeView =
            objects.view(viewGroup(), ribActivity(), earningsTaskInfoPresenter())
        }
      }
    }
    return composeView as ComposeView
  }
  
  @Volatile
  private var earningsTaskInfoEventEventStream: Any = None.NONE
  
  fun earningsTaskInfoEventEventStream(): EventStream<EarningsTaskInfoEvent> {
    if (earningsTaskInfoEventEventStream == None.NONE) {
      synchronized(this) {
        if (earningsTaskInfoEventEventStream == None.NONE) {
          // Cached so the presenter and interactor, which each call this method, receive one
          // shared stream.
          earningsTaskInfoEventEventStream = objects.eventStream()
        }
      }
    }
    // The type argument is erased at runtime, so this cast checks only that the value is an
    // EventStream.
    return earningsTaskInfoEventEventStream as EventStream<EarningsTaskInfoEvent>
  }
  
  @Volatile
  private var earningsTaskInfoStateStateStream: Any = None.NONE
  
  fun earningsTaskInfoStateStateStream(): StateStream<EarningsTaskInfoState> {
    if (earningsTaskInfoStateStateStream == None.NONE) {
      synchronized(this) {
        if (earningsTaskInfoStateStateStream == None.NONE) {
          // Cached for the same reason as the event stream: the presenter and interactor must
          // share one instance.
          earningsTaskInfoStateStateStream = objects.stateStream()
        }
      }
    }
    return earningsTaskInfoStateStateStream as StateStream<EarningsTaskInfoState>
  }
  
  /**
   * These pass-throughs are not cached; each call asks the parent's Dependencies again.
   */
  fun context(): Context = dependencies.context()
  
  fun viewGroup(): ViewGroup = dependencies.viewGroup()
  
  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()
  
  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
    dependencies.supplyOneDataStoreController()
  
  fun earningsTaskInfoInteractorParam(): EarningsTaskInfoInteractor.Param =
    dependencies.earningsTaskInfoInteractorParam()
  
  fun screenStack(): ScreenStack = dependencies.screenStack()
  
  fun ribActivity(): RibActivity = dependencies.ribActivity()
}
