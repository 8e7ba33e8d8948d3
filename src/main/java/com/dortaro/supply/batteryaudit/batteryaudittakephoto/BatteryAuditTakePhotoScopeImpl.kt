/*
 * Builds and caches the object graph for the battery-audit photo screen: a router that wraps a
 * ComposeView and an interactor, a presenter, and one event stream and one state stream shared
 * between them. Each builder method creates its object on the first call under a lock and returns
 * the cached instance afterwards, so one scope hands out a single instance of each. Outside inputs
 * such as the activity, camera controllers, permission manager and audit response come through the
 * Dependencies interface. Creation of the view and the two streams is delegated to the Objects
 * factory.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.BatteryAuditEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity

import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  dependencies = BatteryAuditTakePhotoScopeImpl.Dependencies::class,
  scope = BatteryAuditTakePhotoScope::class,
  children = [
  ],
)
class BatteryAuditTakePhotoScopeImpl(
  private val dependencies: BatteryAuditTakePhotoScopeImpl.Dependencies,
) : BatteryAuditTakePhotoScope {
  /**
   * Factory for the compose view and the two streams. Router, interactor and presenter are built
   * by the constructor calls below instead.
   */
  private val objects: BatteryAuditTakePhotoScope.Objects = BatteryAuditTakePhotoScopeImpl.Objects()

  // Cached instances; None.NONE marks a value that has not been created yet.
  @Volatile
  private var batteryAuditTakePhotoRouter: Any = None.NONE

  @Volatile
  private var batteryAuditTakePhotoInteractor: Any = None.NONE

  @Volatile
  private var batteryAuditTakePhotoPresenter: Any = None.NONE

  @Volatile
  private var composeView: Any = None.NONE

  @Volatile
  private var batteryAuditTakePhotoEventEventStream: Any = None.NONE

  @Volatile
  private var batteryAuditTakePhotoStateStateStream: Any = None.NONE

  /**
   * Entry point of the scope. On the first call the graph is built depth first: composeView()
   * creates the state stream, the event stream and the presenter before the view. The interactor
   * then reuses those cached instances, and the router is created last.
   */
  override fun router(): BatteryAuditTakePhotoRouter = batteryAuditTakePhotoRouter()

  /**
   * Supplied by the enclosing scope. Each value is fetched again through the delegating methods at
   * the end of the class on every request, and is not cached here.
   */
  interface Dependencies {
    fun ribActivity(): RibActivity

    fun viewGroup(): ViewGroup

    fun screenStack(): ScreenStack

    fun permissionManager(): PermissionManager

    // Both camera types are requested: the presenter receives the CameraControllerImpl and the
    // interactor receives the CameraController.
    fun cameraControllerImpl(): CameraControllerImpl

    fun cameraController(): CameraController

    fun batteryAuditEventsManager(): BatteryAuditEventsManager

    fun photoTakenListener(): PhotoTakenListener

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun batteryAuditResponse(): BatteryAuditResponse
  }

  fun batteryAuditTakePhotoScope(): BatteryAuditTakePhotoScope = this

  fun batteryAuditTakePhotoRouter(): BatteryAuditTakePhotoRouter {
    // Double-checked locking: the unlocked check skips the lock once the field is set. The second
    // check inside the lock stops two threads that both saw None.NONE from each building an
    // instance.
    if (batteryAuditTakePhotoRouter == None.NONE) {
      // The monitor is reentrant, so nested builder calls made while this lock is held, such as
      // composeView() from here, do not deadlock.
      synchronized(this) {
        if (batteryAuditTakePhotoRouter == None.NONE) {
          batteryAuditTakePhotoRouter = BatteryAuditTakePhotoRouter(
              composeView = composeView(),
              interactor = batteryAuditTakePhotoInteractor(),
              screenStack = screenStack(),
          )
        }
      }
    }
    // This field is only ever assigned a BatteryAuditTakePhotoRouter, so the cast succeeds once
    // the block above has run.
    return batteryAuditTakePhotoRouter as BatteryAuditTakePhotoRouter
  }

  fun batteryAuditTakePhotoInteractor(): BatteryAuditTakePhotoInteractor {
    if (batteryAuditTakePhotoInteractor == None.NONE) {
      synchronized(this) {
        if (batteryAuditTakePhotoInteractor == None.NONE) {
          // Receives the same presenter and stream instances as the view, so events and state pass
          // through one pair of streams.
          batteryAuditTakePhotoInteractor = BatteryAuditTakePhotoInteractor(
              presenter = batteryAuditTakePhotoPresenter(),
              stateStream = batteryAuditTakePhotoStateStateStream(),
              eventStream = batteryAuditTakePhotoEventEventStream(),
              activity = ribActivity(),
              permissionManager = permissionManager(),
              cameraController = cameraController(),
              supplyOneDataStoreController = supplyOneDataStoreController(),
              photoTakenListener = photoTakenListener(),
              eventsManager = batteryAuditEventsManager(),
              response = batteryAuditResponse(),
          )
        }
      }
    }
    return batteryAuditTakePhotoInteractor as BatteryAuditTakePhotoInteractor
  }

  fun batteryAuditTakePhotoPresenter(): BatteryAuditTakePhotoPresenter {
    if (batteryAuditTakePhotoPresenter == None.NONE) {
      synchronized(this) {
        if (batteryAuditTakePhotoPresenter == None.NONE) {
          batteryAuditTakePhotoPresenter = BatteryAuditTakePhotoPresenter(
              supplyOneDataStoreController = supplyOneDataStoreController(),
              cameraController = cameraControllerImpl(),
              stateStream = batteryAuditTakePhotoStateStateStream(),
              eventStream = batteryAuditTakePhotoEventEventStream(),
          )
        }
      }
    }
    return batteryAuditTakePhotoPresenter as BatteryAuditTakePhotoPresenter
  }

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // The view is bound to the cached presenter, which is the same one the interactor holds.
          composeView = objects.view(
              parentViewGroup = viewGroup(),
              activity = ribActivity(),
              presenter = batteryAuditTakePhotoPresenter(),
          )
        }
      }
    }
    return composeView as ComposeView
  }

  /**
   * The cast is unchecked because the field is typed Any and the stream's type argument is erased
   * at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  fun batteryAuditTakePhotoEventEventStream(): EventStream<BatteryAuditTakePhotoEvent> {
    if (batteryAuditTakePhotoEventEventStream == None.NONE) {
      synchronized(this) {
        if (batteryAuditTakePhotoEventEventStream == None.NONE) {
          batteryAuditTakePhotoEventEventStream = objects.eventStream()
        }
      }
    }
    return batteryAuditTakePhotoEventEventStream as EventStream<BatteryAuditTakePhotoEvent>
  }

  @Suppress("UNCHECKED_CAST")
  fun batteryAuditTakePhotoStateStateStream(): StateStream<BatteryAuditTakePhotoState> {
    if (batteryAuditTakePhotoStateStateStream == None.NONE) {
      synchronized(this) {
        if (batteryAuditTakePhotoStateStateStream == None.NONE) {
          batteryAuditTakePhotoStateStateStream = objects.stateStream()
        }
      }
    }
    return batteryAuditTakePhotoStateStateStream as StateStream<BatteryAuditTakePhotoState>
  }

  /**
   * The accessors from here down are not cached: each call goes to dependencies again.
   */
  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun batteryAuditResponse(): BatteryAuditResponse = dependencies.batteryAuditResponse()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  fun photoTakenListener(): PhotoTakenListener = dependencies.photoTakenListener()

  fun batteryAuditEventsManager(): BatteryAuditEventsManager = dependencies.batteryAuditEventsManager()

  fun cameraController(): CameraController = dependencies.cameraController()

  fun cameraControllerImpl(): CameraControllerImpl = dependencies.cameraControllerImpl()

  fun permissionManager(): PermissionManager = dependencies.permissionManager()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  /**
   * The router, interactor and presenter overrides throw because this class constructs those three
   * directly. Only the inherited view and stream factories are called here.
   */
  private class Objects : BatteryAuditTakePhotoScope.Objects() {
    override fun router(): BatteryAuditTakePhotoRouter = throw UnsupportedOperationException()

    override fun interactor(): BatteryAuditTakePhotoInteractor = throw UnsupportedOperationException()

    override fun presenter(): BatteryAuditTakePhotoPresenter = throw UnsupportedOperationException()
  }
}
