/*
 * Builds the location map data provider's object graph. Each scope-owned object is created on
 * first request, then cached and reused, while outside inputs come straight from Dependencies.
 * Requesting the router builds the interactor, which builds the presenter, which builds the map
 * layer, so a single call assembles the whole chain. The cached event stream is the one instance
 * handed to both the interactor and the presenter.
 */
package com.dortaro.supply.map.mdp.location

import android.content.Context
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.foundation.amplitude.setup.AdditionalGpsEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.core.MapInstanceManager
import com.dortaro.supply.map.core.mapwrapper.InfoWindowAdapter
import com.dortaro.supply.map.core.mapwrapper.MapLayer
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  children = [],
  scope = LocationMDPScope::class,
  dependencies = LocationMDPScopeImpl.Dependencies::class
)
class LocationMDPScopeImpl(dependencies: Dependencies) : LocationMDPScope {
  private val dependencies: Dependencies = dependencies
  /**
   * Only eventStream and locationEventsManager are used from this instance; its other methods
   * throw because those objects are built here by constructor.
   */
  private val objects: LocationMDPScope.Objects = Objects()

  @Volatile
  private var locationMDPRouter: Any = None.NONE

  @Volatile
  private var locationMDPInteractor: Any = None.NONE

  @Volatile
  private var locationMDPPresenter: Any = None.NONE

  @Volatile
  private var mapLayer: Any = None.NONE

  @Volatile
  private var locationMDPEventEventStream: Any = None.NONE

  @Volatile
  private var additionalGpsEventsManager: Any = None.NONE

  /**
   * This is the only object the scope exposes, and its first call builds the interactor, presenter
   * and map layer.
   */
  override fun router(): LocationMDPRouter = locationMDPRouter()

  fun locationMDPScope(): LocationMDPScope = this

  fun locationMDPRouter(): LocationMDPRouter {
    // The outer check skips the lock once the router is built. The inner check, under the lock,
    // stops two threads that both saw NONE from building two routers.
    if (this.locationMDPRouter === None.NONE) {
      synchronized(this) {
        if (this.locationMDPRouter === None.NONE) {
          this.locationMDPRouter = LocationMDPRouter(locationMDPInteractor())
        }
      }
    }
    // The cast holds because the field leaves NONE only through the assignment above.
    return this.locationMDPRouter as LocationMDPRouter
  }

  fun locationMDPInteractor(): LocationMDPInteractor {
    if (this.locationMDPInteractor === None.NONE) {
      // The nested builder calls below lock this same monitor again on the same thread, which JVM
      // monitors allow.
      synchronized(this) {
        if (this.locationMDPInteractor === None.NONE) {
          // The vehicle token is passed before the task token; both are plain Strings, so swapping
          // them would still compile.
          this.locationMDPInteractor = LocationMDPInteractor(locationMDPPresenter(), locationMDPInteractorListener(), context(),
              locationMDPEventEventStream(), supplyNetworkManager(), supplyOneDataStoreController(),
              mapInstanceManager(), additionalGpsEventsManager(), locationProvider(),
              locationMDPVehicleTokenString(), locationMDPTaskTokenString())
        }
      }
    }
    return this.locationMDPInteractor as LocationMDPInteractor
  }

  fun locationMDPPresenter(): LocationMDPPresenter {
    if (this.locationMDPPresenter === None.NONE) {
      synchronized(this) {
        if (this.locationMDPPresenter === None.NONE) {
          // The presenter gets the same cached event stream and data store controller that the
          // interactor receives.
          this.locationMDPPresenter = LocationMDPPresenter(context(), mapInstanceManager(),
              supplyOneDataStoreController(), locationMDPEventEventStream(), mapLayer(),
              locationMDPIconMapIcon())
        }
      }
    }
    return this.locationMDPPresenter as LocationMDPPresenter
  }

  fun mapLayer(): MapLayer {
    if (this.mapLayer === None.NONE) {
      synchronized(this) {
        if (this.mapLayer === None.NONE) {
          // One map layer exists per scope, drawn with the parent's info-window adapter.
          this.mapLayer = MapLayer(infoWindowAdapter())
        }
      }
    }
    return this.mapLayer as MapLayer
  }

  fun locationMDPEventEventStream(): EventStream<LocationMDPEvent> {
    if (this.locationMDPEventEventStream === None.NONE) {
      synchronized(this) {
        if (this.locationMDPEventEventStream === None.NONE) {
          // Delegating to Objects means a new EventStream is created once per scope, not once per
          // call.
          this.locationMDPEventEventStream = objects.eventStream()
        }
      }
    }
    // The cast is unchecked because generic types are erased, and it relies on this field holding
    // only the stream from objects.eventStream().
    return this.locationMDPEventEventStream as EventStream<LocationMDPEvent>
  }

  fun additionalGpsEventsManager(): AdditionalGpsEventsManager {
    if (this.additionalGpsEventsManager === None.NONE) {
      synchronized(this) {
        if (this.additionalGpsEventsManager === None.NONE) {
          this.additionalGpsEventsManager = objects.locationEventsManager()
        }
      }
    }
    return this.additionalGpsEventsManager as AdditionalGpsEventsManager
  }

  /**
   * Dependency accessors cache nothing; each call asks the parent, so whether the same instance
   * comes back is up to the parent.
   */
  fun context(): Context = dependencies.context()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  fun locationMDPIconMapIcon(): MapIcon = dependencies.locationMDPIconMapIcon()

  fun locationProvider(): LocationProvider = dependencies.locationProvider()

  fun mapInstanceManager(): MapInstanceManager = dependencies.mapInstanceManager()

  fun infoWindowAdapter(): InfoWindowAdapter = dependencies.infoWindowAdapter()

  fun locationMDPInteractorListener(): LocationMDPInteractor.Listener =
      dependencies.locationMDPInteractorListener()

  fun locationMDPTaskTokenString(): String = dependencies.locationMDPTaskTokenString()

  fun locationMDPVehicleTokenString(): String = dependencies.locationMDPVehicleTokenString()

  /**
   * The throwing overrides only satisfy the abstract class, since this scope never calls them.
   */
  private class Objects : LocationMDPScope.Objects() {
    override fun router(): LocationMDPRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): LocationMDPInteractor {
      throw UnsupportedOperationException()
    }

    override fun presenter(): LocationMDPPresenter {
      throw UnsupportedOperationException()
    }

    override fun mapLayer(): MapLayer {
      throw UnsupportedOperationException()
    }
  }

  interface Dependencies {
    fun context(): Context

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    @Named("LocationMDPIcon")
    fun locationMDPIconMapIcon(): MapIcon

    fun locationProvider(): LocationProvider

    fun mapInstanceManager(): MapInstanceManager

    fun infoWindowAdapter(): InfoWindowAdapter

    fun locationMDPInteractorListener(): LocationMDPInteractor.Listener

    @Named("LocationMDPTaskToken")
    fun locationMDPTaskTokenString(): String

    @Named("LocationMDPVehicleToken")
    fun locationMDPVehicleTokenString(): String
  }
}
