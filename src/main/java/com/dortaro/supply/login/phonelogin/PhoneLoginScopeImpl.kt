/*
 * Builds the phone-login screen's objects on demand: the router, interactor, Compose presenter and
 * view, a state stream, an event stream and two analytics event managers. Each getter builds its
 * object at most once, using double-checked locking on the scope instance, and asks the other
 * getters for what it needs. Calling router() therefore builds the interactor, presenter, both
 * streams and the view beneath it. The presenter and interactor receive the same cached stream
 * instances. Outside objects are read from Dependencies on every call, and phoneVerificationScope
 * opens a child scope that reuses them.
 */
package com.dortaro.supply.login.phonelogin

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.PhoneLoginEventsManager
import com.dortaro.supply.foundation.amplitude.setup.VerificationLoginEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.login.LoginListener
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListenerImpl
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationScope
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationScopeImpl
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

/**
 * Motif scope implementation; each provided object is created lazily once and cached.
 */
@ScopeImpl(children = [PhoneVerificationScope::class], dependencies = PhoneLoginScopeImpl.Dependencies::class, scope = PhoneLoginScope::class)
public class PhoneLoginScopeImpl(
  private val dependencies: Dependencies
) : PhoneLoginScope {
  /**
   * Supplies the presenter, view, streams and event managers through PhoneLoginScope.Objects. Its
   * interactor() and router() throw, so they must not be called; this class builds those two by
   * constructor instead.
   */
  private val objects: PhoneLoginScope.Objects = Objects()

  @Volatile
  private var phoneLoginRouter: Any = None.NONE

  @Volatile
  private var phoneLoginInteractor: Any = None.NONE

  @Volatile
  private var composePresenter: Any = None.NONE

  @Volatile
  private var composeView: Any = None.NONE

  @Volatile
  private var phoneLoginViewModelStateStateStream: Any = None.NONE

  @Volatile
  private var phoneLoginEventEventStream: Any = None.NONE

  @Volatile
  private var phoneLoginEventsManager: Any = None.NONE

  @Volatile
  private var verificationLoginEventsManager: Any = None.NONE

  override fun router(): PhoneLoginRouter = phoneLoginRouter()

  /**
   * Returns a new child scope on every call, with nothing cached. The view group and phone number
   * come from the arguments. verificationLoginEventsManager is this scope's cached instance, so
   * both screens share one. Every other value is forwarded to this scope's own dependencies.
   */
  override fun phoneVerificationScope(parentViewGroup: ViewGroup,
      phoneNumber: String): PhoneVerificationScope {
    return PhoneVerificationScopeImpl(object : PhoneVerificationScopeImpl.Dependencies {
      override fun context(): Context = this@PhoneLoginScopeImpl.context()

      override fun viewGroup(): ViewGroup = parentViewGroup

      override fun supplyNetworkManager(): SupplyNetworkManager =
          this@PhoneLoginScopeImpl.supplyNetworkManager()

      override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
          this@PhoneLoginScopeImpl.supplyOneDataStoreController()

      override fun verificationLoginEventsManager(): VerificationLoginEventsManager =
          this@PhoneLoginScopeImpl.verificationLoginEventsManager()

      override fun screenStack(): ScreenStack = this@PhoneLoginScopeImpl.screenStack()

      override fun loginListener(): LoginListener = this@PhoneLoginScopeImpl.loginListener()

      override fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl =
          this@PhoneLoginScopeImpl.phoneVerificationCodeListenerImpl()

      override fun ribActivity(): RibActivity = this@PhoneLoginScopeImpl.ribActivity()

      // The phone number is handed to the child exactly as the caller passed it, with no checking
      // here.
      override fun phoneVerificationInteractorKeyPhoneNumberString(): String = phoneNumber
    })
  }

  /**
   * Returns this, so the router receives the scope itself, which exposes phoneVerificationScope.
   */
  public fun phoneLoginScope(): PhoneLoginScope = this

  public fun phoneLoginRouter(): PhoneLoginRouter {
    // The first check skips the lock once the object exists. The second check, inside the lock,
    // stops two threads from both building it. Every getter locks on this. Nested getter calls
    // re-enter the same monitor, which Java locks allow.
    if (phoneLoginRouter === None.NONE)
      synchronized(this){
        if (phoneLoginRouter === None.NONE)
          // The arguments are evaluated in order. The interactor, and with it the presenter, is
          // built before composeView(), which then reuses the cached presenter.
          phoneLoginRouter = PhoneLoginRouter(
               phoneLoginInteractor(),
               composeView(),
               phoneLoginScope(),
               screenStack(),
          )
      }
    // The cast holds because only this getter assigns the field, and it always assigns a
    // PhoneLoginRouter.
    return phoneLoginRouter as PhoneLoginRouter
  }

  public fun phoneLoginInteractor(): PhoneLoginInteractor {
    if (phoneLoginInteractor === None.NONE)
      synchronized(this){
        if (phoneLoginInteractor === None.NONE)
          phoneLoginInteractor = PhoneLoginInteractor(
               composePresenter(),
               supplyNetworkManager(),
               phoneLoginEventsManager(),
               verificationLoginEventsManager(),
               context(),
               phoneLoginViewModelStateStateStream(),
               phoneLoginEventEventStream(),
          )
      }
    return phoneLoginInteractor as PhoneLoginInteractor
  }

  public fun composePresenter(): ComposePresenter {
    if (composePresenter === None.NONE)
      synchronized(this){
        if (composePresenter === None.NONE)
          // The presenter gets the same state and event stream instances as the interactor, so
          // both work on one state and one event channel.
          composePresenter = objects.presenter(
               phoneLoginViewModelStateStateStream(),
               phoneLoginEventEventStream(),
               supplyOneDataStoreController(),
          )
      }
    return composePresenter as ComposePresenter
  }

  public fun composeView(): ComposeView {
    if (composeView === None.NONE)
      synchronized(this){
        if (composeView === None.NONE)
          // The view needs the presenter, so building the view first would also build the
          // presenter.
          composeView = objects.view(
               viewGroup(),
               ribActivity(),
               composePresenter(),
          )
      }
    return composeView as ComposeView
  }

  public fun phoneLoginViewModelStateStateStream(): StateStream<PhoneLoginViewModelState> {
    if (phoneLoginViewModelStateStateStream === None.NONE)
      synchronized(this){
        if (phoneLoginViewModelStateStateStream === None.NONE)
          phoneLoginViewModelStateStateStream = objects.stateStream()
      }
    // This generic cast is unchecked: type arguments are erased at runtime, so only StateStream
    // itself is checked.
    return phoneLoginViewModelStateStateStream as
        StateStream<PhoneLoginViewModelState>
  }

  public fun phoneLoginEventEventStream(): EventStream<PhoneLoginEvent> {
    if (phoneLoginEventEventStream === None.NONE)
      synchronized(this){
        if (phoneLoginEventEventStream === None.NONE)
          phoneLoginEventEventStream = objects.eventStream()
      }
    return phoneLoginEventEventStream as EventStream<PhoneLoginEvent>
  }

  public fun phoneLoginEventsManager(): PhoneLoginEventsManager {
    if (phoneLoginEventsManager === None.NONE)
      synchronized(this){
        if (phoneLoginEventsManager === None.NONE)
          phoneLoginEventsManager = objects.phoneLoginEventsManager()
      }
    return phoneLoginEventsManager as PhoneLoginEventsManager
  }

  public fun verificationLoginEventsManager(): VerificationLoginEventsManager {
    if (verificationLoginEventsManager === None.NONE)
      synchronized(this){
        if (verificationLoginEventsManager === None.NONE)
          verificationLoginEventsManager = objects.verificationLoginEventsManager()
      }
    return verificationLoginEventsManager as VerificationLoginEventsManager
  }

  /**
   * These dependency getters cache nothing. Each call goes straight to Dependencies, and the
   * result is whatever the parent returns at that moment.
   */
  public fun context(): Context = dependencies.context()

  public fun viewGroup(): ViewGroup = dependencies.viewGroup()

  public fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  public fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  public fun screenStack(): ScreenStack = dependencies.screenStack()

  public fun loginListener(): LoginListener = dependencies.loginListener()

  public fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl =
      dependencies.phoneVerificationCodeListenerImpl()

  public fun ribActivity(): RibActivity = dependencies.ribActivity()

  private class Objects : PhoneLoginScope.Objects() {
    override fun interactor(): PhoneLoginInteractor {
      throw UnsupportedOperationException()
    }

    override fun router(): PhoneLoginRouter {
      throw UnsupportedOperationException()
    }
  }

  /**
   * The parent scope must supply these values. viewGroup and ribActivity are passed to
   * objects.view when the view is built.
   */
  public interface Dependencies {
    public fun context(): Context

    public fun loginListener(): LoginListener

    public fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl

    public fun ribActivity(): RibActivity

    public fun screenStack(): ScreenStack

    public fun supplyNetworkManager(): SupplyNetworkManager

    public fun supplyOneDataStoreController(): SupplyOneDataStoreController

    public fun viewGroup(): ViewGroup
  }
}
