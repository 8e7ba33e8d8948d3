/*
 * Builds and caches the objects for one tax form screen: router, interactor, presenter, Compose
 * view, use cases, mapper, and the state and event streams. Each cached getter creates its object
 * once per scope instance, and every later call returns that same instance. Calling router()
 * builds the whole chain. The router needs the interactor and Compose view, the interactor needs
 * the presenter, streams and use cases, and the use cases need the mapper and network manager.
 * Values from outside come only through Dependencies, while the presenter, view, streams and
 * events manager come from TaxFormScope.Objects factory methods.
 */
package com.dortaro.supply.taxForm

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.TaxFormEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.taxForm.mapper.TaxFormMapper
import com.dortaro.supply.taxForm.useCases.FetchTaxFormUseCase
import com.dortaro.supply.taxForm.useCases.SubmitTaxFormUseCase
import com.dortaro.supply.taxForm.useCases.TaxFormUseCases
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

/**
 * The concrete implementation for [TaxFormScope].
 */
@ScopeImpl(
  scope = TaxFormScope::class,
  children = [],
  dependencies = TaxFormScopeImpl.Dependencies::class
)
/**
 * One instance owns one set of cached objects, so a second TaxFormScopeImpl builds its own router,
 * presenter and streams.
 */
class TaxFormScopeImpl(
    private val dependencies: Dependencies,
) : TaxFormScope {

  /**
   * router() and presenter() delegate to the cached getters, so repeated calls return the same
   * instance.
   */
  override fun router(): TaxFormRouter = taxFormRouter()

  override fun presenter(): TaxFormPresenter = taxFormPresenter()

  /**
   * Supplies what the scope cannot build itself; the forwarding getters at the bottom call these
   * again on every use instead of caching them.
   */
  interface Dependencies {

    fun viewGroup(): ViewGroup

    // The @Named qualifier keeps this Boolean apart from other Booleans in the graph; its value
    // goes straight into the interactor as isHardBlocker.
    @Named("TaxFormIsHardBlocker")
    fun taxFormIsHardBlockerBoolean(): Boolean

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun screenStack(): ScreenStack

    fun ribActivity(): RibActivity
  }

  // Objects provided by constructor injection are never built through these factory methods.
  private class Objects : TaxFormScope.Objects() {
    override fun router(): TaxFormRouter = throw UnsupportedOperationException()

    override fun interactor(): TaxFormInteractor = throw UnsupportedOperationException()

    override fun taxFormUseCases(): TaxFormUseCases = throw UnsupportedOperationException()

    override fun fetchTaxFormUseCase(): FetchTaxFormUseCase = throw UnsupportedOperationException()

    override fun submitTaxFormUseCase(): SubmitTaxFormUseCase = throw UnsupportedOperationException()

    override fun taxFormMapper(): TaxFormMapper = throw UnsupportedOperationException()
  }

  /**
   * Provides the inherited factory methods used for the presenter, view, streams and events
   * manager; the throwing overrides above are not called anywhere in this class.
   */
  private val objects: TaxFormScope.Objects = Objects()
  fun taxFormScope(): TaxFormScope = this

  @Volatile private var taxFormRouter: Any = None.NONE
  fun taxFormRouter(): TaxFormRouter {
    // The first check skips the lock once the object exists; the second check, inside the lock,
    // stops two racing threads from each building a router.
    if (taxFormRouter == None.NONE) {
      synchronized(this) {
        if (taxFormRouter == None.NONE) {
          // Building inside the lock calls other getters that lock this same monitor again;
          // synchronized is reentrant, so the nesting does not deadlock. On a first router() call,
          // this one thread creates the interactor, then the presenter, then the state and event
          // streams, then the Compose view.
          taxFormRouter =
              TaxFormRouter(
                  interactor = taxFormInteractor(),
                  composeView = composeView(),
                  screenStack = screenStack(),
              )
        }
      }
    }
    return taxFormRouter as TaxFormRouter
  }

  @Volatile private var taxFormInteractor: Any = None.NONE
  fun taxFormInteractor(): TaxFormInteractor {
    if (taxFormInteractor == None.NONE) {
      synchronized(this) {
        if (taxFormInteractor == None.NONE) {
          // The state and event streams passed here are the same cached instances the presenter
          // receives, which links interactor and presenter.
          taxFormInteractor =
              TaxFormInteractor(
                  presenter = taxFormPresenter(),
                  stateStream = taxFormStateStateStream(),
                  eventStream = taxFormEventEventStream(),
                  context = ribActivity(),
                  useCases = taxFormUseCases(),
                  taxFormEventsManager = taxFormEventsManager(),
                  isHardBlocker = taxFormIsHardBlockerBoolean(),
              )
        }
      }
    }
    return taxFormInteractor as TaxFormInteractor
  }

  @Volatile private var taxFormUseCases: Any = None.NONE
  fun taxFormUseCases(): TaxFormUseCases {
    if (taxFormUseCases == None.NONE) {
      synchronized(this) {
        if (taxFormUseCases == None.NONE) {
          taxFormUseCases =
              TaxFormUseCases(
                  fetchTaxFormUseCase = fetchTaxFormUseCase(),
                  submitTaxInfoUseCase = submitTaxFormUseCase(),
              )
        }
      }
    }
    return taxFormUseCases as TaxFormUseCases
  }

  @Volatile private var fetchTaxFormUseCase: Any = None.NONE
  fun fetchTaxFormUseCase(): FetchTaxFormUseCase {
    if (fetchTaxFormUseCase == None.NONE) {
      synchronized(this) {
        if (fetchTaxFormUseCase == None.NONE) {
          // Fetch and submit use cases receive the same cached TaxFormMapper instance.
          fetchTaxFormUseCase =
              FetchTaxFormUseCase(
                  networkManager = supplyNetworkManager(),
                  taxFormMapper = taxFormMapper(),
              )
        }
      }
    }
    return fetchTaxFormUseCase as FetchTaxFormUseCase
  }

  @Volatile private var submitTaxFormUseCase: Any = None.NONE
  fun submitTaxFormUseCase(): SubmitTaxFormUseCase {
    if (submitTaxFormUseCase == None.NONE) {
      synchronized(this) {
        if (submitTaxFormUseCase == None.NONE) {
          submitTaxFormUseCase =
              SubmitTaxFormUseCase(
                  networkManager = supplyNetworkManager(),
                  taxFormMapper = taxFormMapper(),
              )
        }
      }
    }
    return submitTaxFormUseCase as SubmitTaxFormUseCase
  }

  @Volatile private var taxFormMapper: Any = None.NONE
  fun taxFormMapper(): TaxFormMapper {
    if (taxFormMapper == None.NONE) {
      synchronized(this) {
        if (taxFormMapper == None.NONE) {
          taxFormMapper = TaxFormMapper()
        }
      }
    }
    return taxFormMapper as TaxFormMapper
  }

  @Volatile private var taxFormPresenter: Any = None.NONE
  fun taxFormPresenter(): TaxFormPresenter {
    if (taxFormPresenter == None.NONE) {
      synchronized(this) {
        if (taxFormPresenter == None.NONE) {
          // Built by the Objects factory rather than a constructor call, from the data store
          // controller plus the shared state and event streams.
          taxFormPresenter =
              objects.presenter(
                  supplyOneDataStoreController = supplyOneDataStoreController(),
                  stateStream = taxFormStateStateStream(),
                  eventStream = taxFormEventEventStream())
        }
      }
    }
    return taxFormPresenter as TaxFormPresenter
  }

  @Volatile private var composeView: Any = None.NONE
  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // The view gets the same presenter instance the interactor holds, so both work with one
          // presenter.
          composeView =
              objects.view(
                  parentViewGroup = viewGroup(),
                  activity = ribActivity(),
                  presenter = taxFormPresenter())
        }
      }
    }
    return composeView as ComposeView
  }

  @Volatile private var taxFormEventEventStream: Any = None.NONE
  fun taxFormEventEventStream(): EventStream<TaxFormEvent> {
    if (taxFormEventEventStream == None.NONE) {
      synchronized(this) {
        if (taxFormEventEventStream == None.NONE) {
          taxFormEventEventStream = objects.eventStream()
        }
      }
    }
    return taxFormEventEventStream as EventStream<TaxFormEvent>
  }

  @Volatile private var taxFormStateStateStream: Any = None.NONE
  fun taxFormStateStateStream(): StateStream<TaxFormState> {
    if (taxFormStateStateStream == None.NONE) {
      synchronized(this) {
        if (taxFormStateStateStream == None.NONE) {
          taxFormStateStateStream = objects.stateStream()
        }
      }
    }
    return taxFormStateStateStream as StateStream<TaxFormState>
  }

  @Volatile private var taxFormEventsManager: Any = None.NONE
  fun taxFormEventsManager(): TaxFormEventsManager {
    if (taxFormEventsManager == None.NONE) {
      synchronized(this) {
        if (taxFormEventsManager == None.NONE) {
          taxFormEventsManager = objects.taxFormEventsManager()
        }
      }
    }
    return taxFormEventsManager as TaxFormEventsManager
  }

  /**
   * These forward to Dependencies on every call without caching, so each call asks the parent
   * again.
   */
  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun taxFormIsHardBlockerBoolean(): Boolean = dependencies.taxFormIsHardBlockerBoolean()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun ribActivity(): RibActivity = dependencies.ribActivity()
}
