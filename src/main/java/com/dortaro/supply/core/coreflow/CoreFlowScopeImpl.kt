/*
 * Builds and caches the core flow's object graph under Motif: the parent supplies the Dependencies
 * interface, and this scope creates the router, interactor, presenter, view, streams, event
 * managers and callbacks once each, on first request. Creation runs top-down: router() builds the
 * compose view and the interactor, and both of these pull in the presenter, so one presenter
 * instance is shared. The presenter and interactor receive the same state stream, event stream and
 * blocker connector. The child-scope factory methods combine their call arguments with this
 * scope's cached objects, so children share those instances too.
 */
package com.dortaro.supply.core.coreflow

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.backenddriven.list.BDListScope
import com.dortaro.supply.backenddriven.list.BDListScopeImpl
import com.dortaro.supply.canceltask.CancelTaskScope
import com.dortaro.supply.canceltask.CancelTaskScopeImpl
import com.dortaro.supply.core.coreflow.blocker.CoreFlowBlockerScope
import com.dortaro.supply.core.coreflow.blocker.CoreFlowBlockerScopeImpl
import com.dortaro.supply.core.coreflow.dropoffphoto.CoreFlowDropoffCallback
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoScope
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffPhotoScopeImpl
import com.dortaro.supply.core.coreflow.dropoffphoto.DropoffTaskWorker
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.FieldTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OnsiteRepairEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.network.responses.ResponseError
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markbroken.MarkBrokenScopeImpl
import com.dortaro.supply.markmissing.MarkMissingScope
import com.dortaro.supply.markmissing.MarkMissingScopeImpl
import com.dortaro.supply.onsite_repair.report.RepairReportScope
import com.dortaro.supply.onsite_repair.report.RepairReportScopeImpl
import com.dortaro.supply.onsite_repair.report.callbacks.CoreFlowEventCallback
import com.dortaro.supply.vehicledetails.VehicleDetailsScope
import com.dortaro.supply.vehicledetails.VehicleDetailsScopeImpl
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.ScopeImpl
import motif.internal.None

/**
 * Lists the eight child scopes this scope can open; each has a matching factory method below that
 * builds a new child on every call.
 */
@ScopeImpl(
  scope = CoreFlowScope::class,
  dependencies = CoreFlowScopeImpl.Dependencies::class,
  children = [
    DropoffPhotoScope::class,
    MarkBrokenScope::class,
    MarkMissingScope::class,
    CancelTaskScope::class,
    BDListScope::class,
    VehicleDetailsScope::class,
    CoreFlowBlockerScope::class,
    RepairReportScope::class
  ]
)
/**
 * The constructor only stores the parent's Dependencies and an Objects factory; nothing else is
 * built until a getter asks for it.
 */
class CoreFlowScopeImpl(
  private val dependencies: Dependencies
) : CoreFlowScope {

  /**
   * Everything this scope and its children need from outside; asyncPhotoUploader is only handed on
   * to the dropoff photo child, and oneAppStorageManager only to the blocker child.
   */
  interface Dependencies {
    fun context(): Context
    fun viewGroup(): ViewGroup
    fun oneAppStorageManager(): OneAppStorageManager
    fun supplyNetworkManager(): SupplyNetworkManager
    fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController
    fun supplyOneDataStoreController(): SupplyOneDataStoreController
    fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager
    fun asyncPhotoUploader(): AsyncPhotoUploader
    fun permissionManager(): PermissionManager
    fun screenStack(): ScreenStack
    fun locationProvider(): LocationProvider
    fun moshi(): Moshi
    fun ribActivity(): RibActivity

    @Named("CoreFlowScopeDestinationId")
    fun coreFlowScopeDestinationIdString(): String

    @Named("CoreFlowScopeDestinationType")
    fun coreFlowScopeDestinationTypeString(): String

    @Named("MapMode")
    fun mapModeString(): String
  }

  /**
   * Factory for the streams, event managers, camera controllers, view and callbacks built below;
   * this one instance serves the whole scope.
   */
  private val objects: CoreFlowScope.Objects = Objects()

  /**
   * Both entry points go through the cached getters, so repeated calls return the same router and
   * presenter.
   */
  override fun router() = coreFlowRouter()

  override fun presenter() = coreFlowPresenter()

  /**
   * The destination id and type for the dropoff child come from this call, not from the named
   * strings this scope was given.
   */
  override fun dropoffPhotoScope(
    parentViewGroup: ViewGroup, taskIds: List<String>, batteryIds: List<String>, destinationId: String, destinationType: String, oneScanner: Boolean
  ): DropoffPhotoScope {
    // Arguments go positionally into DropoffPhotoScopeDependencies, where batteryIds and taskIds
    // are both List<String> and destinationId and destinationType are both String, so swapping
    // either pair would still compile.
    return DropoffPhotoScopeImpl(DropoffPhotoScopeDependencies(parentViewGroup, oneScanner, this, destinationId, destinationType, batteryIds, taskIds))
  }

  /**
   * The bike id from this call becomes the child's markBrokenBikeIDString; the other members read
   * through this scope on each request, so the child gets the same parent-supplied instances.
   */
  override fun markBrokenScope(parentViewGroup: ViewGroup, bikeId:String): MarkBrokenScope {
    return MarkBrokenScopeImpl(object: MarkBrokenScopeImpl.Dependencies{
      override fun context() = this@CoreFlowScopeImpl.context()
      override fun viewGroup() = parentViewGroup
      override fun supplyNetworkManager() = this@CoreFlowScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController() = this@CoreFlowScopeImpl.supplyOneDataStoreController()
      override fun permissionManager() = this@CoreFlowScopeImpl.permissionManager()
      override fun screenStack() = this@CoreFlowScopeImpl.screenStack()
      override fun ribActivity() = this@CoreFlowScopeImpl.ribActivity()
      override fun markBrokenBikeIDString() = bikeId
    })
  }

  /**
   * Same pattern as markBrokenScope but without a permission manager; bikeId becomes
   * markMissingBikeIDString.
   */
  override fun markMissingScope(parentViewGroup: ViewGroup, bikeId: String): MarkMissingScope {
    return MarkMissingScopeImpl(object: MarkMissingScopeImpl.Dependencies{
      override fun context() = this@CoreFlowScopeImpl.context()
      override fun viewGroup() = parentViewGroup
      override fun supplyNetworkManager() = this@CoreFlowScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController() = this@CoreFlowScopeImpl.supplyOneDataStoreController()
      override fun screenStack() = this@CoreFlowScopeImpl.screenStack()
      override fun ribActivity() = this@CoreFlowScopeImpl.ribActivity()
      override fun markMissingBikeIDString() = bikeId
    })
  }

  /**
   * Only the task id differs between calls; everything else comes from this scope.
   */
  override fun cancelTaskScope(parentViewGroup: ViewGroup, taskId: String): CancelTaskScope {
    return CancelTaskScopeImpl(object: CancelTaskScopeImpl.Dependencies{
      override fun context() = this@CoreFlowScopeImpl.context()
      override fun viewGroup() = parentViewGroup
      override fun supplyNetworkManager() = this@CoreFlowScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController() = this@CoreFlowScopeImpl.supplyOneDataStoreController()
      override fun screenStack() = this@CoreFlowScopeImpl.screenStack()
      override fun ribActivity() = this@CoreFlowScopeImpl.ribActivity()
      override fun cancelTaskIDString() = taskId
    })
  }

  /**
   * Wiring is left to BdListScopeDependencies, which reads the shared objects back from this
   * scope.
   */
  override fun bdListScope(parentViewGroup: ViewGroup, list: BDListPage): BDListScope {
    return BDListScopeImpl(BdListScopeDependencies(parentViewGroup, list, this))
  }

  /**
   * id and title pass straight through as the child's bike id and bike title.
   */
  override fun vehicleDetailsScope(parentViewGroup: ViewGroup, id: String, title: String): VehicleDetailsScope {
    return VehicleDetailsScopeImpl(object: VehicleDetailsScopeImpl.Dependencies{
      override fun context() = this@CoreFlowScopeImpl.context()
      override fun viewGroup() = parentViewGroup
      override fun supplyNetworkManager() = this@CoreFlowScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController() = this@CoreFlowScopeImpl.supplyOneDataStoreController()
      override fun screenStack() = this@CoreFlowScopeImpl.screenStack()
      override fun ribActivity() = this@CoreFlowScopeImpl.ribActivity()
      override fun vehicleDetailsBikeIdString() = id
      override fun vehicleDetailsBikeTitleString() = title
    })
  }

  /**
   * The blocker child gets the same coreFlowBlockerConnector as the presenter and interactor, and
   * the same fieldTaskFlowEventsManager as the interactor; responseError and lastThree come from
   * this call.
   */
  override fun blockerScope(parentViewGroup: ViewGroup, responseError: ResponseError, lastThree: String): CoreFlowBlockerScope {
    return CoreFlowBlockerScopeImpl(object: CoreFlowBlockerScopeImpl.Dependencies{
      override fun context() = this@CoreFlowScopeImpl.context()
      override fun viewGroup() = parentViewGroup
      override fun oneAppStorageManager() = this@CoreFlowScopeImpl.oneAppStorageManager()
      override fun supplyNetworkManager() = this@CoreFlowScopeImpl.supplyNetworkManager()
      override fun coreFlowBlockerConnector() = this@CoreFlowScopeImpl.coreFlowBlockerConnector()
      override fun fieldTaskFlowEventsManager() = this@CoreFlowScopeImpl.fieldTaskFlowEventsManager()
      override fun onsiteRepairEventsManager() = this@CoreFlowScopeImpl.onsiteRepairEventsManager()
      override fun coreBlockerResponseErrorResponseError() = responseError
      override fun moshi() = this@CoreFlowScopeImpl.moshi()
      override fun ribActivity() = this@CoreFlowScopeImpl.ribActivity()
      override fun coreBlockerLastThreeString() = lastThree
    })
  }

  /**
   * The repair report child gets the same coreFlowEventCallback instance the interactor holds,
   * plus the bike id and lastThree from this call.
   */
  override fun repairFormScope(parentViewGroup: ViewGroup, id: String, lastThree: String): RepairReportScope {
    return RepairReportScopeImpl(object: RepairReportScopeImpl.Dependencies{
      override fun context() = this@CoreFlowScopeImpl.context()
      override fun viewGroup() = parentViewGroup
      override fun supplyNetworkManager() = this@CoreFlowScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController() = this@CoreFlowScopeImpl.supplyOneDataStoreController()
      override fun onsiteRepairEventsManager() = this@CoreFlowScopeImpl.onsiteRepairEventsManager()
      override fun screenStack() = this@CoreFlowScopeImpl.screenStack()
      override fun coreFlowEventCallback() = this@CoreFlowScopeImpl.coreFlowEventCallback()
      override fun ribActivity() = this@CoreFlowScopeImpl.ribActivity()
      override fun reportFormBikeIdString() = id
      override fun reportFormLastThreeString() = lastThree
    })
  }

  /**
   * The router receives this scope itself, so it works against the same cached objects.
   */
  fun coreFlowScope(): CoreFlowScope {
    return this
  }

  // Each scoped object is created once with double-checked locking; None.NONE marks "not yet created".
  @Volatile
  private var coreFlowRouter: Any = None.NONE

  /**
   * Every getter locks on the same monitor, this; JVM monitors are reentrant, so a getter can call
   * others inside its lock, as this one does through composeView() and coreFlowInteractor(). A
   * dependency cycle among the getters would recurse without end, because a field is only set
   * after its constructor returns.
   */
  fun coreFlowRouter(): CoreFlowRouter {
    if (coreFlowRouter == None.NONE) {
      synchronized(this) {
        if (coreFlowRouter == None.NONE) {
          // composeView() is evaluated first and creates the presenter; coreFlowInteractor() then
          // finds that presenter already cached and reuses it.
          coreFlowRouter = CoreFlowRouter(composeView(), coreFlowInteractor(), screenStack(), coreFlowScope())
        }
      }
    }
    // After the block above the field holds a CoreFlowRouter, since it only leaves None.NONE
    // through that assignment.
    return coreFlowRouter as CoreFlowRouter
  }

  @Volatile
  private var coreFlowInteractor: Any = None.NONE

  fun coreFlowInteractor(): CoreFlowInteractor {
    if (coreFlowInteractor == None.NONE) {
      synchronized(this) {
        if (coreFlowInteractor == None.NONE) {
          // Gets the same presenter, state and event streams and blocker connector as the
          // presenter side, plus the dropoff worker and dropoff callback that the dropoff photo
          // child also receives; the last three strings are the parent's named values.
          coreFlowInteractor = CoreFlowInteractor(
            coreFlowPresenter(),
            coreFlowStateStateStream(),
            coreFlowEventEventStream(),
            cameraController(),
            supplyNetworkManager(),
            supplyOneDataStoreController(),
            taskBottomSheetEventsManager(),
            fieldTaskFlowEventsManager(),
            dropoffTaskFlowEventsManager(),
            locationProvider(),
            context(),
            ribActivity(),
            supplyExperimentDataStoreController(),
            dropoffTaskWorker(),
            coreFlowDropoffCallback(),
            moshi(),
            oneScannerEventsManager(),
            coreFlowEventCallback(),
            coreFlowBlockerConnector(),
            coreFlowScopeDestinationIdString(),
            coreFlowScopeDestinationTypeString(),
            mapModeString()
          )
        }
      }
    }
    return coreFlowInteractor as CoreFlowInteractor
  }

  @Volatile
  private var coreFlowPresenter: Any = None.NONE

  fun coreFlowPresenter(): CoreFlowPresenter {
    if (coreFlowPresenter == None.NONE) {
      synchronized(this) {
        if (coreFlowPresenter == None.NONE) {
          // Gets cameraControllerImpl directly, while the interactor gets cameraController, which
          // objects builds from this same implementation instance.
          coreFlowPresenter = CoreFlowPresenter(
            supplyOneDataStoreController(),
            cameraControllerImpl(),
            coreFlowStateStateStream(),
            coreFlowEventEventStream(),
            ribActivity(),
            permissionManager(),
            context(),
            taskBottomSheetEventsManager(),
            coreFlowBlockerConnector()
          )
        }
      }
    }
    return coreFlowPresenter as CoreFlowPresenter
  }

  @Volatile
  private var dropoffTaskWorker: Any = None.NONE

  fun dropoffTaskWorker(): DropoffTaskWorker {
    if (dropoffTaskWorker == None.NONE) {
      synchronized(this) {
        if (dropoffTaskWorker == None.NONE) {
          // The worker, the interactor and the dropoff photo child all use one
          // dropoffTaskFlowEventsManager instance.
          dropoffTaskWorker = DropoffTaskWorker(
            context(),
            supplyNetworkManager(),
            dropoffTaskFlowEventsManager()
          )
        }
      }
    }
    return dropoffTaskWorker as DropoffTaskWorker
  }

  @Volatile
  private var cameraControllerImpl: Any = None.NONE

  fun cameraControllerImpl(): CameraControllerImpl {
    if (cameraControllerImpl == None.NONE) {
      synchronized(this) {
        if (cameraControllerImpl == None.NONE) {
          cameraControllerImpl = objects.cameraControllerImpl(
          )
        }
      }
    }
    return cameraControllerImpl as CameraControllerImpl
  }

  @Volatile
  private var cameraController: Any = None.NONE

  fun cameraController(): CameraController {
    if (cameraController == None.NONE) {
      synchronized(this) {
        if (cameraController == None.NONE) {
          // Built from cameraControllerImpl(), so both camera getters lead back to one
          // implementation instance.
          cameraController = objects.cameraController(
            cameraControllerImpl()
          )
        }
      }
    }
    return cameraController as CameraController
  }

  @Volatile
  private var composeView: Any = None.NONE

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // The view is handed the presenter, so calling composeView() first also creates the
          // presenter.
          composeView = objects.view(
            viewGroup(),
            ribActivity(),
            coreFlowPresenter()
          )
        }
      }
    }
    return composeView as ComposeView
  }

  @Volatile
  private var coreFlowEventEventStream: Any = None.NONE

  fun coreFlowEventEventStream(): EventStream<CoreFlowEvent> {
    if (coreFlowEventEventStream == None.NONE) {
      synchronized(this) {
        if (coreFlowEventEventStream == None.NONE) {
          // The presenter and the interactor both receive this single event stream instance.
          coreFlowEventEventStream = objects.eventStream(
          )
        }
      }
    }
    return coreFlowEventEventStream as EventStream<CoreFlowEvent>
  }

  @Volatile
  private var coreFlowStateStateStream: Any = None.NONE

  /**
   * Like the event stream, one state stream is passed to both the presenter and the interactor.
   */
  fun coreFlowStateStateStream(): StateStream<CoreFlowState> {
    if (coreFlowStateStateStream == None.NONE) {
      synchronized(this) {
        if (coreFlowStateStateStream == None.NONE) {
          coreFlowStateStateStream = objects.stateStream(
          )
        }
      }
    }
    return coreFlowStateStateStream as StateStream<CoreFlowState>
  }

  @Volatile
  private var fieldTaskFlowEventsManager: Any = None.NONE

  /**
   * Shared by the interactor and the blocker child scope.
   */
  fun fieldTaskFlowEventsManager(): FieldTaskFlowEventsManager {
    if (fieldTaskFlowEventsManager == None.NONE) {
      synchronized(this) {
        if (fieldTaskFlowEventsManager == None.NONE) {
          fieldTaskFlowEventsManager = objects.fieldTaskFlowEventsManager(
          )
        }
      }
    }
    return fieldTaskFlowEventsManager as FieldTaskFlowEventsManager
  }

  @Volatile
  private var onsiteRepairEventsManager: Any = None.NONE

  /**
   * Shared by the blocker and repair report child scopes.
   */
  fun onsiteRepairEventsManager(): OnsiteRepairEventsManager {
    if (onsiteRepairEventsManager == None.NONE) {
      synchronized(this) {
        if (onsiteRepairEventsManager == None.NONE) {
          onsiteRepairEventsManager = objects.onsiteRepairEventsManager(
          )
        }
      }
    }
    return onsiteRepairEventsManager as OnsiteRepairEventsManager
  }

  @Volatile
  private var dropoffTaskFlowEventsManager: Any = None.NONE

  fun dropoffTaskFlowEventsManager(): DropoffTaskFlowEventsManager {
    if (dropoffTaskFlowEventsManager == None.NONE) {
      synchronized(this) {
        if (dropoffTaskFlowEventsManager == None.NONE) {
          dropoffTaskFlowEventsManager = objects.dropoffEventManager(
          )
        }
      }
    }
    return dropoffTaskFlowEventsManager as DropoffTaskFlowEventsManager
  }

  @Volatile
  private var oneScannerEventsManager: Any = None.NONE

  /**
   * Used by the interactor and the dropoff photo child.
   */
  fun oneScannerEventsManager(): OneScannerEventsManager {
    if (oneScannerEventsManager == None.NONE) {
      synchronized(this) {
        if (oneScannerEventsManager == None.NONE) {
          oneScannerEventsManager = objects.oneScannerEventManager(
          )
        }
      }
    }
    return oneScannerEventsManager as OneScannerEventsManager
  }

  @Volatile
  private var coreFlowDropoffCallback: Any = None.NONE

  /**
   * The interactor and the dropoff photo child hold this same callback instance.
   */
  fun coreFlowDropoffCallback(): CoreFlowDropoffCallback {
    if (coreFlowDropoffCallback == None.NONE) {
      synchronized(this) {
        if (coreFlowDropoffCallback == None.NONE) {
          coreFlowDropoffCallback = objects.dropoffCallback(
          )
        }
      }
    }
    return coreFlowDropoffCallback as CoreFlowDropoffCallback
  }

  @Volatile
  private var coreFlowBlockerConnector: Any = None.NONE

  /**
   * One instance reaches the presenter, the interactor and the blocker child;
   * objects.blockerContainer creates it.
   */
  fun coreFlowBlockerConnector(): CoreFlowBlockerConnector {
    if (coreFlowBlockerConnector == None.NONE) {
      synchronized(this) {
        if (coreFlowBlockerConnector == None.NONE) {
          coreFlowBlockerConnector = objects.blockerContainer(
          )
        }
      }
    }
    return coreFlowBlockerConnector as CoreFlowBlockerConnector
  }

  @Volatile
  private var coreFlowEventCallback: Any = None.NONE

  /**
   * Shared by the interactor and the repair report child.
   */
  fun coreFlowEventCallback(): CoreFlowEventCallback {
    if (coreFlowEventCallback == None.NONE) {
      synchronized(this) {
        if (coreFlowEventCallback == None.NONE) {
          coreFlowEventCallback = objects.repairFormCallback(
          )
        }
      }
    }
    return coreFlowEventCallback as CoreFlowEventCallback
  }

  /**
   * These forwarding getters cache nothing: each call asks the parent Dependencies again, so the
   * parent decides whether the same instance comes back.
   */
  fun context(): Context = dependencies.context()

  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun oneAppStorageManager(): OneAppStorageManager = dependencies.oneAppStorageManager()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController = dependencies.supplyExperimentDataStoreController()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

  fun taskBottomSheetEventsManager(): TaskBottomSheetEventsManager = dependencies.taskBottomSheetEventsManager()

  fun asyncPhotoUploader(): AsyncPhotoUploader = dependencies.asyncPhotoUploader()

  fun permissionManager(): PermissionManager = dependencies.permissionManager()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun locationProvider(): LocationProvider = dependencies.locationProvider()

  fun moshi(): Moshi = dependencies.moshi()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  fun coreFlowScopeDestinationIdString(): String = dependencies.coreFlowScopeDestinationIdString()

  fun coreFlowScopeDestinationTypeString(): String = dependencies.coreFlowScopeDestinationTypeString()

  fun mapModeString(): String = dependencies.mapModeString()

  // Constructor-injected objects are built directly by this scope, so these factory methods are never used.
  private class Objects : CoreFlowScope.Objects() {
    // Each of these throws UnsupportedOperationException if reached; the scope's own router() and
    // presenter() go to the cached getters above instead.
    override fun router(): CoreFlowRouter = throw UnsupportedOperationException()

    override fun interactor(): CoreFlowInteractor = throw UnsupportedOperationException()

    override fun presenter(): CoreFlowPresenter = throw UnsupportedOperationException()

    override fun dropoffTaskWorker(): DropoffTaskWorker = throw UnsupportedOperationException()
  }
}
