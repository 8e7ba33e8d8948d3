/*
 * Implements DropoffPhotoScope by building each object on first request and caching it. Values
 * supplied by Dependencies are passed straight through without caching. Asking for the router
 * pulls in the ComposeView, the interactor and the ScreenStack; building the view in turn builds
 * the presenter. The presenter and interactor receive the same cached state stream, event stream
 * and camera object. Creation recipes come from the nested Objects subclass. Dependencies lists
 * what the parent scope must supply, including named task, battery and destination values and a
 * scanner flag.
 */
package com.dortaro.supply.core.coreflow.dropoffphoto

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.DropoffTaskFlowEventsManager
import com.dortaro.supply.foundation.amplitude.setup.OneScannerEventsManager
import com.dortaro.supply.foundation.camera.CameraController
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  scope = DropoffPhotoScope::class,
  children = [],
  dependencies = DropoffPhotoScopeImpl.Dependencies::class,
)
internal class DropoffPhotoScopeImpl(private val dependencies: Dependencies) : DropoffPhotoScope {
    override fun router(): DropoffPhotoRouter {
      return dropoffPhotoRouter()
    }

    fun dropoffPhotoScope(): DropoffPhotoScope {
        return this
      }

    /**
     * Double-checked locking: the unlocked read skips the lock once the field is set, and the
     * second check inside synchronized(this) stops two threads that both saw NONE from building
     * two routers.
     */
    fun dropoffPhotoRouter(): DropoffPhotoRouter {
        if (_dropoffPhotoRouter == None.NONE) {
          synchronized(this) {
            if (_dropoffPhotoRouter == None.NONE) {
              // Building the router first builds the view, which builds the presenter, and then
              // the interactor. These nested getters take the same monitor, and because Java
              // monitors are reentrant they do not deadlock.
              _dropoffPhotoRouter = DropoffPhotoRouter(composeView(), dropoffPhotoInteractor(), screenStack())
            }
          }
        }
        // The cast holds because the field leaves NONE only when a router is assigned to it.
        return _dropoffPhotoRouter as DropoffPhotoRouter
      }
    @Volatile
    private var _dropoffPhotoRouter: Any = None.NONE

    fun dropoffPhotoInteractor(): DropoffPhotoInteractor {
        if (_dropoffPhotoInteractor == None.NONE) {
          synchronized(this) {
            if (_dropoffPhotoInteractor == None.NONE) {
              // Arguments are positional and must match the interactor's constructor order. The
              // state and event streams are the same cached instances the presenter gets.
              // cameraController() yields the same object the presenter receives through
              // cameraControllerImpl().
              _dropoffPhotoInteractor = DropoffPhotoInteractor(dropoffPhotoPresenter(), dropoffPhotoStateStateStream(), dropoffPhotoEventEventStream(), cameraController(), asyncPhotoUploader(), dropoffTaskFlowEventsManager(), dropoffTaskWorker(), ribActivity(), supplyOneDataStoreController(), coreFlowDropoffCallback(), oneScannerEventsManager(), coreFlowScopeTaskIdsStringList(), coreFlowScopeBatteryIdsStringList(), coreFlowScopeDestinationIdString(), coreFlowScopeDestinationTypeString(), oneScannerBoolean())
            }
          }
        }
        return _dropoffPhotoInteractor as DropoffPhotoInteractor
      }
    @Volatile
    private var _dropoffPhotoInteractor: Any = None.NONE

    fun dropoffPhotoPresenter(): DropoffPhotoPresenter {
        if (_dropoffPhotoPresenter == None.NONE) {
          synchronized(this) {
            if (_dropoffPhotoPresenter == None.NONE) {
              // The presenter takes the concrete CameraControllerImpl, while the interactor sees
              // it only through the CameraController interface.
              _dropoffPhotoPresenter = DropoffPhotoPresenter(supplyOneDataStoreController(), dropoffPhotoStateStateStream(), dropoffPhotoEventEventStream(), cameraControllerImpl(), ribActivity(), permissionManager())
            }
          }
        }
        return _dropoffPhotoPresenter as DropoffPhotoPresenter
      }
    @Volatile
    private var _dropoffPhotoPresenter: Any = None.NONE

    fun composeView(): ComposeView {
        if (_composeView == None.NONE) {
          synchronized(this) {
            if (_composeView == None.NONE) {
              // objects.view sets the presenter's composable as content, so the presenter is built
              // before the view, and the view is tied to the activity returned by ribActivity().
              _composeView = objects.view(viewGroup(), ribActivity(), dropoffPhotoPresenter())
            }
          }
        }
        return _composeView as ComposeView
      }
    @Volatile
    private var _composeView: Any = None.NONE

    fun cameraControllerImpl(): CameraControllerImpl {
        if (_cameraControllerImpl == None.NONE) {
          synchronized(this) {
            if (_cameraControllerImpl == None.NONE) {
              _cameraControllerImpl = objects.cameraControllerImpl()
            }
          }
        }
        return _cameraControllerImpl as CameraControllerImpl
      }
    @Volatile
    private var _cameraControllerImpl: Any = None.NONE

    fun cameraController(): CameraController {
        if (_cameraController == None.NONE) {
          synchronized(this) {
            if (_cameraController == None.NONE) {
              // This first forces cameraControllerImpl(), and Objects.cameraController returns
              // that object as is, so both getters hand out one instance per scope.
              _cameraController = objects.cameraController(cameraControllerImpl())
            }
          }
        }
        return _cameraController as CameraController
      }
    @Volatile
    private var _cameraController: Any = None.NONE

    fun dropoffPhotoEventEventStream(): EventStream<DropoffPhotoEvent> {
        if (_dropoffPhotoEventEventStream == None.NONE) {
          synchronized(this) {
            if (_dropoffPhotoEventEventStream == None.NONE) {
              // Cached per scope instance, so every consumer in this scope shares one stream,
              // while another DropoffPhotoScopeImpl would create its own.
              _dropoffPhotoEventEventStream = objects.eventStream()
            }
          }
        }
        return _dropoffPhotoEventEventStream as EventStream<DropoffPhotoEvent>
      }
    @Volatile
    private var _dropoffPhotoEventEventStream: Any = None.NONE

    fun dropoffPhotoStateStateStream(): StateStream<DropoffPhotoState> {
        if (_dropoffPhotoStateStateStream == None.NONE) {
          synchronized(this) {
            if (_dropoffPhotoStateStateStream == None.NONE) {
              // Same caching as the event stream; the initial DropoffPhotoState comes from
              // Objects.stateStream.
              _dropoffPhotoStateStateStream = objects.stateStream()
            }
          }
        }
        return _dropoffPhotoStateStateStream as StateStream<DropoffPhotoState>
      }
    @Volatile
    private var _dropoffPhotoStateStateStream: Any = None.NONE

    /**
     * The pass-through getters from here on are not cached: each call asks Dependencies again, so
     * whether repeated calls return one instance depends on the parent's implementation.
     */
    fun viewGroup(): ViewGroup {
        return dependencies.viewGroup()
      }

    fun oneScannerBoolean(): Boolean {
        return dependencies.oneScannerBoolean()
      }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return dependencies.supplyOneDataStoreController()
      }

    fun coreFlowDropoffCallback(): CoreFlowDropoffCallback {
        return dependencies.coreFlowDropoffCallback()
      }

    fun dropoffTaskWorker(): DropoffTaskWorker {
        return dependencies.dropoffTaskWorker()
      }

    fun dropoffTaskFlowEventsManager(): DropoffTaskFlowEventsManager {
        return dependencies.dropoffTaskFlowEventsManager()
      }

    fun oneScannerEventsManager(): OneScannerEventsManager {
        return dependencies.oneScannerEventsManager()
      }

    fun asyncPhotoUploader(): AsyncPhotoUploader {
        return dependencies.asyncPhotoUploader()
      }

    fun permissionManager(): PermissionManager {
        return dependencies.permissionManager()
      }

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
      }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
      }

    fun coreFlowScopeDestinationIdString(): String {
        return dependencies.coreFlowScopeDestinationIdString()
      }

    fun coreFlowScopeDestinationTypeString(): String {
        return dependencies.coreFlowScopeDestinationTypeString()
      }

    fun coreFlowScopeBatteryIdsStringList(): List<String> {
        return dependencies.coreFlowScopeBatteryIdsStringList()
      }

    fun coreFlowScopeTaskIdsStringList(): List<String> {
        return dependencies.coreFlowScopeTaskIdsStringList()
      }
  /**
   * Property initializers run during construction, so objects is set before any getter can be
   * called from outside, even though it is declared after them.
   */
  private val objects: DropoffPhotoScope.Objects = Objects()

  internal interface Dependencies {

        @Named("CoreFlowScopeBatteryIds")
        fun coreFlowScopeBatteryIdsStringList(): List<String>

        @Named("CoreFlowScopeDestinationId")
        fun coreFlowScopeDestinationIdString(): String

        @Named("CoreFlowScopeDestinationType")
        fun coreFlowScopeDestinationTypeString(): String

        @Named("CoreFlowScopeTaskIds")
        fun coreFlowScopeTaskIdsStringList(): List<String>

        fun asyncPhotoUploader(): AsyncPhotoUploader

        fun dropoffTaskFlowEventsManager(): DropoffTaskFlowEventsManager

        fun oneScannerEventsManager(): OneScannerEventsManager

        fun permissionManager(): PermissionManager

        fun ribActivity(): RibActivity

        fun screenStack(): ScreenStack

        fun viewGroup(): ViewGroup

        @Named("OneScanner")
        fun oneScannerBoolean(): Boolean

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun coreFlowDropoffCallback(): CoreFlowDropoffCallback

        fun dropoffTaskWorker(): DropoffTaskWorker
  }

  /**
   * Router, interactor and presenter are built by direct constructor calls in the getters above,
   * and objects is private, so these throwing overrides are never called from this class.
   */
  private class Objects : DropoffPhotoScope.Objects() {
    override fun router(): DropoffPhotoRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): DropoffPhotoInteractor {
      throw UnsupportedOperationException()
    }

    override fun presenter(): DropoffPhotoPresenter {
      throw UnsupportedOperationException()
    }
  }
}
