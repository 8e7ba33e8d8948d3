/*
 * Builds and caches the object graph for the email verification screen, with one instance of each
 * object per scope. Calling router() starts a chain of lazy accessors: router → interactor →
 * presenter → state and event streams, plus the view built from the parent's ViewGroup and
 * activity. Every cached accessor uses the same double-checked locking on this scope's monitor.
 * The presenter and interactor therefore get the same StateStream and EventStream instances.
 * Everything not built here is forwarded from the parent through Dependencies.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.login.LoginListener
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity

import javax.inject.Named

import motif.ScopeImpl
import motif.internal.None

/**
 * No child scopes are declared, and the parent must provide every method in Dependencies for this
 * scope to be built.
 */
@ScopeImpl(
    children = [],
    scope = EmailVerificationScope::class,
    dependencies = EmailVerificationScopeImpl.Dependencies::class
)
class EmailVerificationScopeImpl(
    private val dependencies: Dependencies
) : EmailVerificationScope {
  override fun router(): EmailVerificationRouter = emailVerificationRouter()

  /**
   * Factory for the presenter, the view and both streams; its router() and interactor() overrides
   * throw, because those two objects are built directly by the accessors below.
   */
  private val objects: EmailVerificationScope.Objects = Objects()

  @Volatile
  private var emailVerificationRouter: Any = None.NONE

  @Volatile
  private var emailVerificationInteractor: Any = None.NONE

  @Volatile
  private var composePresenter: Any = None.NONE

  @Volatile
  private var composeView: Any = None.NONE

  @Volatile
  private var emailVerificationStateStateStream: Any = None.NONE

  @Volatile
  private var emailVerificationEventEventStream: Any = None.NONE

  fun emailVerificationScope(): EmailVerificationScope = this

  fun emailVerificationRouter(): EmailVerificationRouter {
    // The unlocked check skips the lock once the router exists; the second check inside the lock
    // stops two racing threads from each building one.
    if (emailVerificationRouter == None.NONE) {
      synchronized(this) {
        if (emailVerificationRouter == None.NONE) {
          // The nested accessor calls lock the same monitor again, which JVM monitors allow
          // because they are reentrant, so building the router does not deadlock.
          emailVerificationRouter =
              EmailVerificationRouter(emailVerificationInteractor(), composeView(),
                  emailVerificationScope(), screenStack())
        }
      }
    }
    // The field only ever holds None.NONE or a router, and it is non-sentinel here, so the cast
    // succeeds.
    return emailVerificationRouter as EmailVerificationRouter
  }

  fun emailVerificationInteractor(): EmailVerificationInteractor {
    if (emailVerificationInteractor == None.NONE) {
      synchronized(this) {
        if (emailVerificationInteractor == None.NONE) {
          emailVerificationInteractor =
              EmailVerificationInteractor(composePresenter(), context(), supplyOneDataStoreController(),
                  supplyNetworkManager(), loginListener(), emailVerificationStateStateStream(),
                  emailVerificationEventEventStream(), emailLoginEmailString())
        }
      }
    }
    return emailVerificationInteractor as EmailVerificationInteractor
  }

  fun composePresenter(): ComposePresenter {
    if (composePresenter == None.NONE) {
      synchronized(this) {
        if (composePresenter == None.NONE) {
          // The presenter receives the same cached stream instances the interactor gets, so both
          // work on one shared pair of streams.
          composePresenter =
              objects.presenter(emailVerificationStateStateStream(),
                  emailVerificationEventEventStream(), supplyOneDataStoreController())
        }
      }
    }
    return composePresenter as ComposePresenter
  }

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized(this) {
        if (composeView == None.NONE) {
          composeView = objects.view(viewGroup(), ribActivity())
        }
      }
    }
    return composeView as ComposeView
  }

  /**
   * The cast is unchecked because the generic type argument is erased at runtime; only
   * objects.stateStream() ever assigns this field.
   */
  @Suppress("UNCHECKED_CAST")
  fun emailVerificationStateStateStream(): StateStream<EmailVerificationState> {
    if (emailVerificationStateStateStream == None.NONE) {
      synchronized(this) {
        if (emailVerificationStateStateStream == None.NONE) {
          emailVerificationStateStateStream = objects.stateStream()
        }
      }
    }
    return emailVerificationStateStateStream as StateStream<EmailVerificationState>
  }

  @Suppress("UNCHECKED_CAST")
  fun emailVerificationEventEventStream(): EventStream<EmailVerificationEvent> {
    if (emailVerificationEventEventStream == None.NONE) {
      synchronized(this) {
        if (emailVerificationEventEventStream == None.NONE) {
          emailVerificationEventEventStream = objects.eventStream()
        }
      }
    }
    return emailVerificationEventEventStream as EventStream<EmailVerificationEvent>
  }

  /**
   * These forwarding accessors are not cached; each call goes to the parent's Dependencies again.
   */
  fun context(): Context = dependencies.context()

  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun loginListener(): LoginListener = dependencies.loginListener()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  fun emailLoginEmailString(): String = dependencies.emailLoginEmailString()

  interface Dependencies {
    fun context(): Context

    fun viewGroup(): ViewGroup

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun screenStack(): ScreenStack

    fun loginListener(): LoginListener

    fun ribActivity(): RibActivity

    // The qualifier selects this particular String binding from the parent graph, keeping it apart
    // from other String bindings.
    @Named("EmailLoginEmail")
    fun emailLoginEmailString(): String
  }

  /**
   * Neither override is called anywhere in this class.
   */
  private class Objects : EmailVerificationScope.Objects() {
    override fun router(): EmailVerificationRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): EmailVerificationInteractor {
      throw UnsupportedOperationException()
    }
  }
}
