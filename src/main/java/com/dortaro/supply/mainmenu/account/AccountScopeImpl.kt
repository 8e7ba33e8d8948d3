/*
 * Builds and holds the object graph for the account screen. Outside services arrive through
 * Dependencies. The router, interactor, presenter, view, state and event streams and analytics
 * managers are each created at most once, on first request. The scope also hands out child scopes
 * for editing name, email and phone and for the tax form. Requesting the router pulls the rest in
 * order: interactor, then presenter, then the streams it needs, then the view. The interactor,
 * presenter and view all share the same stream instances.
 */
package com.dortaro.supply.mainmenu.account

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.AccountEventsManager
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.account.editemail.EditEmailScope
import com.dortaro.supply.mainmenu.account.editemail.EditEmailScopeImpl
import com.dortaro.supply.mainmenu.account.editname.EditNameScope
import com.dortaro.supply.mainmenu.account.editname.EditNameScopeImpl
import com.dortaro.supply.mainmenu.account.editphone.EditPhoneScope
import com.dortaro.supply.mainmenu.account.editphone.EditPhoneScopeImpl
import com.dortaro.supply.taxForm.TaxFormScope
import com.dortaro.supply.taxForm.TaxFormScopeImpl
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = AccountScope::class,
    dependencies = AccountScopeImpl.Dependencies::class,
    children = [EditNameScope::class, EditEmailScope::class, EditPhoneScope::class, TaxFormScope::class],
)
class AccountScopeImpl(private val dependencies: Dependencies) : AccountScope {
  /**
   * What the parent scope must supply; the pass-through methods near the end of this class call
   * these again each time rather than caching the result.
   */
  interface Dependencies {
    fun context(): Context
    fun viewGroup(): ViewGroup
    fun supplyNetworkManager(): SupplyNetworkManager
    fun supplyOneDataStoreController(): SupplyOneDataStoreController
    fun logoutListener(): LogoutListener
    fun screenStack(): ScreenStack
    fun ribActivity(): RibActivity
  }

  /**
   * Entry point for the account screen; the first call builds the router and, through it, the
   * interactor, presenter, streams and view.
   */
  override fun router(): AccountRouter {
    return accountRouter()
  }

  override fun presenter(): ComposePresenter {
    return composePresenter()
  }

  /**
   * Each call returns a new EditNameScopeImpl. Its viewGroup comes from this call's argument, not
   * from this scope's viewGroup(). The two name strings are returned unchanged by
   * editNameFirstNameString and editNameLastNameString. The events manager it forwards is this
   * scope's cached one, so every child edit scope shares a single instance.
   */
  override fun editNameScope(
    viewGroup: ViewGroup,
    firstName: String,
    lastName: String,
  ): EditNameScope {
    return EditNameScopeImpl(object : EditNameScopeImpl.Dependencies {
      override fun context(): Context {
        return this@AccountScopeImpl.context()
      }

      override fun viewGroup(): ViewGroup {
        return viewGroup
      }

      override fun supplyNetworkManager(): SupplyNetworkManager {
        return this@AccountScopeImpl.supplyNetworkManager()
      }

      override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return this@AccountScopeImpl.supplyOneDataStoreController()
      }

      override fun editUserProfileEventsManager(): EditUserProfileEventsManager {
        return this@AccountScopeImpl.editUserProfileEventsManager()
      }

      override fun screenStack(): ScreenStack {
        return this@AccountScopeImpl.screenStack()
      }

      override fun ribActivity(): RibActivity {
        return this@AccountScopeImpl.ribActivity()
      }

      override fun editNameFirstNameString(): String {
        return firstName
      }

      override fun editNameLastNameString(): String {
        return lastName
      }
    })
  }

  /**
   * Same forwarding pattern as editNameScope; isEditAccountVerifyFlow reaches the child as
   * editAccountVerifyFlowBoolean and email as editEmailEmailString.
   */
  override fun editEmailScope(
    viewGroup: ViewGroup,
    email: String,
    isEditAccountVerifyFlow: Boolean,
  ): EditEmailScope {
    return EditEmailScopeImpl(object : EditEmailScopeImpl.Dependencies {
      override fun context(): Context {
        return this@AccountScopeImpl.context()
      }

      override fun viewGroup(): ViewGroup {
        return viewGroup
      }

      override fun editAccountVerifyFlowBoolean(): Boolean {
        return isEditAccountVerifyFlow
      }

      override fun supplyNetworkManager(): SupplyNetworkManager {
        return this@AccountScopeImpl.supplyNetworkManager()
      }

      override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return this@AccountScopeImpl.supplyOneDataStoreController()
      }

      override fun editUserProfileEventsManager(): EditUserProfileEventsManager {
        return this@AccountScopeImpl.editUserProfileEventsManager()
      }

      override fun screenStack(): ScreenStack {
        return this@AccountScopeImpl.screenStack()
      }

      override fun ribActivity(): RibActivity {
        return this@AccountScopeImpl.ribActivity()
      }

      override fun editEmailEmailString(): String {
        return email
      }
    })
  }

  /**
   * Mirrors editEmailScope, with the phone string returned by editPhonePhoneString.
   */
  override fun editPhoneScope(
    viewGroup: ViewGroup,
    phone: String,
    isEditAccountVerifyFlow: Boolean,
  ): EditPhoneScope {
    return EditPhoneScopeImpl(object : EditPhoneScopeImpl.Dependencies {
      override fun context(): Context {
        return this@AccountScopeImpl.context()
      }

      override fun viewGroup(): ViewGroup {
        return viewGroup
      }

      override fun editAccountVerifyFlowBoolean(): Boolean {
        return isEditAccountVerifyFlow
      }

      override fun supplyNetworkManager(): SupplyNetworkManager {
        return this@AccountScopeImpl.supplyNetworkManager()
      }

      override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return this@AccountScopeImpl.supplyOneDataStoreController()
      }

      override fun editUserProfileEventsManager(): EditUserProfileEventsManager {
        return this@AccountScopeImpl.editUserProfileEventsManager()
      }

      override fun screenStack(): ScreenStack {
        return this@AccountScopeImpl.screenStack()
      }

      override fun ribActivity(): RibActivity {
        return this@AccountScopeImpl.ribActivity()
      }

      override fun editPhonePhoneString(): String {
        return phone
      }
    })
  }

  /**
   * The tax form child is given neither a Context nor the profile events manager; isHardBlocker is
   * passed through as taxFormIsHardBlockerBoolean.
   */
  override fun taxFormScope(
    viewGroup: ViewGroup,
    isHardBlocker: Boolean,
  ): TaxFormScope {
    return TaxFormScopeImpl(object : TaxFormScopeImpl.Dependencies {
      override fun viewGroup(): ViewGroup {
        return viewGroup
      }

      override fun taxFormIsHardBlockerBoolean(): Boolean {
        return isHardBlocker
      }

      override fun supplyNetworkManager(): SupplyNetworkManager {
        return this@AccountScopeImpl.supplyNetworkManager()
      }

      override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return this@AccountScopeImpl.supplyOneDataStoreController()
      }

      override fun screenStack(): ScreenStack {
        return this@AccountScopeImpl.screenStack()
      }

      override fun ribActivity(): RibActivity {
        return this@AccountScopeImpl.ribActivity()
      }
    })
  }

  @Volatile
  private var accountRouter: Any = None.NONE

  @Volatile
  private var accountInteractor: Any = None.NONE

  @Volatile
  private var composePresenter: Any = None.NONE

  @Volatile
  private var composeView: Any = None.NONE

  @Volatile
  private var accountStateStateStream: Any = None.NONE

  @Volatile
  private var accountEventEventStream: Any = None.NONE

  @Volatile
  private var accountEventsManager: Any = None.NONE

  @Volatile
  private var editUserProfileEventsManager: Any = None.NONE

  /**
   * Factory used for the presenter, view, streams and both analytics managers.
   */
  private val objects: Objects = Objects()

  fun accountScope() : AccountScope {
    return this
  }

  /**
   * Double-checked locking: the outer check skips the lock once the router exists. The inner check
   * stops a second thread that waited on the lock from building it again. Every member locks on
   * this, and nested builds re-enter the same monitor on the same thread.
   */
  fun accountRouter(): AccountRouter {
    if (accountRouter == None.NONE) {
      synchronized (this) {
        if (accountRouter == None.NONE) {
          // Passes this scope as accountScope() so the router can create the child scopes above.
          accountRouter = AccountRouter(accountInteractor(), composeView(), accountScope(), screenStack())
        }
      }
    }
    return accountRouter as AccountRouter
  }

  fun accountInteractor(): AccountInteractor {
    if (accountInteractor == None.NONE) {
      synchronized (this) {
        if (accountInteractor == None.NONE) {
          // Built with the same cached presenter and stream instances the view uses, so events and
          // state pass through one shared pair of streams.
          accountInteractor = AccountInteractor(composePresenter(), accountEventEventStream(), accountStateStateStream(), accountEventsManager(), logoutListener(), supplyNetworkManager(), supplyOneDataStoreController(), ribActivity())
        }
      }
    }
    return accountInteractor as AccountInteractor
  }

  fun composePresenter(): ComposePresenter {
    if (composePresenter == None.NONE) {
      synchronized (this) {
        if (composePresenter == None.NONE) {
          // The event and state streams are created here first if absent, inside the presenter's
          // lock, before the factory receives them.
          composePresenter = objects.presenter(accountEventEventStream(), accountStateStateStream(), supplyOneDataStoreController())
        }
      }
    }
    return composePresenter as ComposePresenter
  }

  fun composeView(): ComposeView {
    if (composeView == None.NONE) {
      synchronized (this) {
        if (composeView == None.NONE) {
          // The view receives the cached presenter, so the view and the interactor work through
          // one presenter instance.
          composeView = objects.view(viewGroup(), ribActivity(), composePresenter())
        }
      }
    }
    return composeView as ComposeView
  }

  fun accountStateStateStream(): StateStream<AccountState> {
    if (accountStateStateStream == None.NONE) {
      synchronized (this) {
        if (accountStateStateStream == None.NONE) {
          accountStateStateStream = objects.stateStream()
        }
      }
    }
    // The cast is unchecked; at runtime only the StateStream type is verified, not its
    // AccountState argument.
    return accountStateStateStream as StateStream<AccountState>
  }

  fun accountEventEventStream(): EventStream<AccountEvent> {
    if (accountEventEventStream == None.NONE) {
      synchronized (this) {
        if (accountEventEventStream == None.NONE) {
          accountEventEventStream = objects.eventStream()
        }
      }
    }
    // Same unchecked cast as the state stream; the presenter and interactor receive this one
    // instance.
    return accountEventEventStream as EventStream<AccountEvent>
  }

  fun accountEventsManager(): AccountEventsManager {
    if (accountEventsManager == None.NONE) {
      synchronized (this) {
        if (accountEventsManager == None.NONE) {
          // Used only by the interactor in this class.
          accountEventsManager = objects.accountEventsManager()
        }
      }
    }
    return accountEventsManager as AccountEventsManager
  }

  fun editUserProfileEventsManager(): EditUserProfileEventsManager {
    if (editUserProfileEventsManager == None.NONE) {
      synchronized (this) {
        if (editUserProfileEventsManager == None.NONE) {
          // Built by the factory's editAccountEventsManager and shared with the name, email and
          // phone child scopes.
          editUserProfileEventsManager = objects.editAccountEventsManager()
        }
      }
    }
    return editUserProfileEventsManager as EditUserProfileEventsManager
  }

  /**
   * These accessors read from dependencies on every call without caching, so repeated calls return
   * whatever the parent returns.
   */
  fun context(): Context {
    return dependencies.context()
  }

  fun viewGroup(): ViewGroup {
    return dependencies.viewGroup()
  }

  fun supplyNetworkManager(): SupplyNetworkManager {
    return dependencies.supplyNetworkManager()
  }

  fun supplyOneDataStoreController(): SupplyOneDataStoreController {
    return dependencies.supplyOneDataStoreController()
  }

  fun logoutListener(): LogoutListener {
    return dependencies.logoutListener()
  }

  fun screenStack(): ScreenStack {
    return dependencies.screenStack()
  }

  fun ribActivity(): RibActivity {
    return dependencies.ribActivity()
  }

  /**
   * The router and interactor overrides throw; this scope builds both directly in accountRouter
   * and accountInteractor and never calls these two.
   */
  private class Objects : AccountScope.Objects() {
    override fun router(): AccountRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): AccountInteractor {
      throw UnsupportedOperationException()
    }
  }
}
