/*
 * Builds and caches the edit-email object graph for the motif scope. Each object is created at
 * most once, on first request, with double-checked locking on this; its volatile field holds the
 * None.NONE sentinel until then. The router pulls in the interactor, the view and the screen
 * stack. The interactor pulls in the presenter, both streams and the network, context, email and
 * verify-flow inputs. The presenter, view and interactor share the same cached streams, so a state
 * the interactor pushes reaches the rendered screen. Outside inputs come only from Dependencies.
 */
package com.dortaro.supply.mainmenu.account.editemail

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeScope
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeScopeImpl
import com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
  children = [VerificationCodeScope::class],
  dependencies = EditEmailScopeImpl.Dependencies::class,
  scope = EditEmailScope::class
)
class EditEmailScopeImpl(
  private val dependencies: Dependencies
) : EditEmailScope {
  interface Dependencies {
    fun context(): Context

    @Named("EditEmailEmail")
    fun editEmailEmailString(): String

    @Named("EditAccountVerifyFlow")
    fun editAccountVerifyFlowBoolean(): Boolean

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun editUserProfileEventsManager(): EditUserProfileEventsManager

    fun viewGroup(): ViewGroup

    fun screenStack(): ScreenStack

    fun ribActivity(): RibActivity
  }

  /**
   * Used only for presenter, view and stream factories; its router and interactor overrides throw,
   * because this class builds those two itself.
   */
  private val objects: EditEmailScope.Objects = Objects()

  // Each holds None.NONE until its instance is first created.
  @Volatile
  private var editEmailRouter: Any = None.NONE

  @Volatile
  private var editEmailInteractor: Any = None.NONE

  @Volatile
  private var composePresenter: Any = None.NONE

  @Volatile
  private var composeView: Any = None.NONE

  @Volatile
  private var editEmailEventEventStream: Any = None.NONE

  @Volatile
  private var editEmailStateStateStream: Any = None.NONE

  override fun router(): EditEmailRouter = editEmailRouter()

  override fun presenter(): ComposePresenter = composePresenter()

  /**
   * A new child is built on every call and is not cached. The container, use case and flag come
   * from the caller's arguments, not from this scope's own viewGroup() and flag; every other
   * dependency forwards to this scope.
   */
  override fun verificationScope(
    viewGroup: ViewGroup,
    verificationCodeUseCase: VerificationCodeUseCase,
    editAccountVerifyFlowBoolean: Boolean
  ): VerificationCodeScope =
    VerificationCodeScopeImpl(
      object : VerificationCodeScopeImpl.Dependencies {
        override fun context(): Context {
          return this@EditEmailScopeImpl.context()
        }

        override fun viewGroup(): ViewGroup {
          return viewGroup
        }

        override fun editAccountVerifyFlowBoolean(): Boolean {
          return editAccountVerifyFlowBoolean
        }

        override fun supplyNetworkManager(): SupplyNetworkManager {
          return this@EditEmailScopeImpl.supplyNetworkManager()
        }

        override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
          return this@EditEmailScopeImpl.supplyOneDataStoreController()
        }

        override fun editUserProfileEventsManager(): EditUserProfileEventsManager {
          return this@EditEmailScopeImpl.editUserProfileEventsManager()
        }

        override fun screenStack(): ScreenStack {
          return this@EditEmailScopeImpl.screenStack()
        }

        override fun verificationCodeUseCase(): VerificationCodeUseCase {
          return verificationCodeUseCase
        }

        override fun ribActivity(): RibActivity {
          return this@EditEmailScopeImpl.ribActivity()
        }
      }
    )

  /**
   * Passed to the router so it can open child scopes such as verificationScope.
   */
  fun editEmailScope(): EditEmailScope = this

  /**
   * The first check skips the lock once the value exists. The second check, inside the lock, stops
   * two threads from both building it. The lock on this is reentrant, so the nested accessor calls
   * made while building take it again without blocking.
   */
  fun editEmailRouter(): EditEmailRouter {
    if (editEmailRouter == None.NONE) {
      synchronized(this) {
        if (editEmailRouter == None.NONE) {
          // The first router request builds the interactor, and through it the presenter and both
          // streams. composeView() then reuses that cached presenter rather than making a second
          // one.
          editEmailRouter = EditEmailRouter(editEmailInteractor(), composeView(), screenStack(), editEmailScope())
        }
      }
    }
    // The field is typed Any so it can hold the sentinel; the cast restores the real type.
    return editEmailRouter as EditEmailRouter
  }

  fun editEmailInteractor(): EditEmailInteractor {
    if (editEmailInteractor == None.NONE) {
      synchronized(this) {
        if (editEmailInteractor == None.NONE) {
          // The presenter and both streams come from the cached accessors, so the interactor
          // writes to the same streams the view reads.
          editEmailInteractor = EditEmailInteractor(composePresenter(), editEmailEventEventStream(), editEmailStateStateStream(), supplyNetworkManager(), context(), editEmailEmailString(), editAccountVerifyFlowBoolean())
        }
      }
    }
    return editEmailInteractor as EditEmailInteractor
  }

  fun composePresenter(): ComposePresenter {
    if (composePresenter == None.NONE) {
      synchronized(this) {
        if (composePresenter == None.NONE) {
          composePresenter = objects.presenter(editEmailEventEventStream(), editEmailStateStateStream(), supplyOneDataStoreController())
        }
      }
    }
    return composePresenter as ComposePresenter
  }

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          // The view hosts the same presenter instance that the interactor was given.
          composeView = objects.view(viewGroup(), ribActivity(), composePresenter())
        }
      }
    }
    return composeView as ComposeView
  }

  @Suppress("UNCHECKED_CAST")
  fun editEmailEventEventStream(): EventStream<EditEmailEvent> {
    if (editEmailEventEventStream == None.NONE) {
      synchronized(this) {
        if (editEmailEventEventStream == None.NONE) {
          editEmailEventEventStream = objects.eventStream()
        }
      }
    }
    return editEmailEventEventStream as EventStream<EditEmailEvent>
  }

  @Suppress("UNCHECKED_CAST")
  fun editEmailStateStateStream(): StateStream<EditEmailState> {
    if (editEmailStateStateStream == None.NONE) {
      synchronized(this) {
        if (editEmailStateStateStream == None.NONE) {
          editEmailStateStateStream = objects.stateStream()
        }
      }
    }
    return editEmailStateStateStream as StateStream<EditEmailState>
  }

  /**
   * These forwarders are not cached; every call goes back to the parent's Dependencies.
   */
  fun context(): Context = dependencies.context()

  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun editAccountVerifyFlowBoolean(): Boolean = dependencies.editAccountVerifyFlowBoolean()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

  fun editUserProfileEventsManager(): EditUserProfileEventsManager = dependencies.editUserProfileEventsManager()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  fun editEmailEmailString(): String = dependencies.editEmailEmailString()

  private class Objects : EditEmailScope.Objects() {
    // Never reached, because editEmailRouter and editEmailInteractor call the constructors
    // directly.
    override fun router(): EditEmailRouter = throw UnsupportedOperationException()

    override fun interactor(): EditEmailInteractor = throw UnsupportedOperationException()
  }
}
