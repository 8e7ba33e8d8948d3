/*
 * Implements MainMenuScope by building each object on first request and caching it for the scope's
 * lifetime, with the parent supplying platform and shared services through Dependencies. Each
 * cached field starts as the None.NONE sentinel and is filled under a double-checked lock on the
 * scope instance, so concurrent callers get one instance. Asking for the router pulls in the
 * interactor, then the presenter and both streams, so presenter and interactor hold the same
 * stream objects. Child scopes are not cached: each call builds a new implementation whose
 * dependencies forward to this scope's accessors.
 */
package com.dortaro.supply.mainmenu

import android.content.Context
import android.view.ViewGroup
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MenuEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.mainmenu.account.AccountScope
import com.dortaro.supply.mainmenu.account.AccountScopeImpl
import com.dortaro.supply.mainmenu.settings.SettingsScope
import com.dortaro.supply.mainmenu.settings.SettingsScopeImpl
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

/**
 * Implementation of [MainMenuScope] that lazily creates the main menu objects.
 */
@ScopeImpl(
  scope = MainMenuScope::class,
  dependencies = MainMenuScopeImpl.Dependencies::class,
  children = [AccountScope::class, SettingsScope::class])
public class MainMenuScopeImpl(
  private val dependencies: Dependencies
) : MainMenuScope {
  /**
   * Only its presenter, stream and events-manager factories are called here, because the router
   * and interactor are constructed directly.
   */
  private val objects: MainMenuScope.Objects = Objects()

  @SuppressWarnings("NoHungarianNotation")
  @Volatile
  private var mainMenuRouter: Any = None.NONE

  @SuppressWarnings("NoHungarianNotation")
  @Volatile
  private var mainMenuInteractor: Any = None.NONE

  @SuppressWarnings("NoHungarianNotation")
  @Volatile
  private var composePresenter: Any = None.NONE

  @SuppressWarnings("NoHungarianNotation")
  @Volatile
  private var mainMenuEventEventStream: Any = None.NONE

  @SuppressWarnings("NoHungarianNotation")
  @Volatile
  private var mainMenuStateStateStream: Any = None.NONE

  @SuppressWarnings("NoHungarianNotation")
  @Volatile
  private var menuEventsManager: Any = None.NONE

  /**
   * Router of Menu Screen
   */
  override fun router(): MainMenuRouter = mainMenuRouter()

  /**
   * presenter of Menu Screen
   */
  override fun presenter(): ComposePresenter = composePresenter()

  /**
   * scope of the Account stack
   */
  override fun accountScope(parentViewGroup: ViewGroup): AccountScope {
    // A fresh AccountScopeImpl is built per call. Its view group is the argument, and everything
    // else passes through from this scope's dependencies. MainMenuRouter calls this only while it
    // holds no account router.
    return AccountScopeImpl(object : AccountScopeImpl.Dependencies {
      override fun context(): Context = this@MainMenuScopeImpl.context()
      override fun viewGroup(): ViewGroup = parentViewGroup
      override fun supplyNetworkManager(): SupplyNetworkManager = this@MainMenuScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController(): SupplyOneDataStoreController
          = this@MainMenuScopeImpl.supplyOneDataStoreController()
      override fun logoutListener(): LogoutListener = this@MainMenuScopeImpl.logoutListener()
      override fun screenStack(): ScreenStack = this@MainMenuScopeImpl.screenStack()
      override fun ribActivity(): RibActivity = this@MainMenuScopeImpl.ribActivity()
    })
  }

  /**
   * Settings gets a narrower set than account: view group, data store controller, screen stack and
   * activity.
   */
  override fun settingsScope(arg0: ViewGroup): SettingsScope {
    return SettingsScopeImpl(object : SettingsScopeImpl.Dependencies{
      override fun viewGroup(): ViewGroup {
          return arg0
      }

      override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
          return this@MainMenuScopeImpl.supplyOneDataStoreController()
      }

      override fun screenStack(): ScreenStack {
          return this@MainMenuScopeImpl.screenStack()
      }

      override fun ribActivity(): RibActivity {
          return this@MainMenuScopeImpl.ribActivity()
      }
    })
  }

  fun mainMenuScope(): MainMenuScope {
    return this
  }

  fun mainMenuRouter(): MainMenuRouter {
    // The first check skips locking once the value is built. The second check, inside the lock,
    // stops two threads that both saw NONE from constructing twice. Nested accessors lock the same
    // monitor, which works because JVM monitors are reentrant.
    if (mainMenuRouter == None.NONE) {
      synchronized(this) {
        if (mainMenuRouter == None.NONE) {
          // The router receives this scope so it can later call accountScope and settingsScope
          // with its own view.
          mainMenuRouter = MainMenuRouter(mainMenuInteractor(), viewGroup(), mainMenuScope(), screenStack())
        }
      }
    }
    return mainMenuRouter as MainMenuRouter
  }

  fun mainMenuInteractor(): MainMenuInteractor {
    if (mainMenuInteractor == None.NONE) {
      synchronized(this) {
        if (mainMenuInteractor == None.NONE) {
          // Building the interactor first builds the presenter, which creates and caches both
          // streams. The stream calls in this argument list then return those same instances.
          mainMenuInteractor = MainMenuInteractor(composePresenter(), ribActivity(), supplyNetworkManager(), supplyOneDataStoreController(), menuEventsManager(), mainMenuStateStateStream(), mainMenuEventEventStream())
        }
      }
    }
    return mainMenuInteractor as MainMenuInteractor
  }

  fun composePresenter(): ComposePresenter {
    if (composePresenter == None.NONE) {
      synchronized(this) {
        if (composePresenter == None.NONE) {
          composePresenter = objects.presenter(supplyOneDataStoreController(), mainMenuStateStateStream(), mainMenuEventEventStream(), iBottomBarViewProvider())
        }
      }
    }
    return composePresenter as ComposePresenter
  }

  fun mainMenuEventEventStream(): EventStream<MainMenuEvent> {
    if (mainMenuEventEventStream == None.NONE) {
      synchronized(this) {
        if (mainMenuEventEventStream == None.NONE) {
          mainMenuEventEventStream = objects.eventStream()
        }
      }
    }
    return mainMenuEventEventStream as EventStream<MainMenuEvent>
  }

  fun mainMenuStateStateStream(): StateStream<MainMenuState> {
    if (mainMenuStateStateStream == None.NONE) {
      synchronized(this) {
        if (mainMenuStateStateStream == None.NONE) {
          mainMenuStateStateStream = objects.stateStream()
        }
      }
    }
    return mainMenuStateStateStream as StateStream<MainMenuState>
  }

  fun menuEventsManager(): MenuEventsManager {
    if (menuEventsManager == None.NONE) {
      synchronized(this) {
        if (menuEventsManager == None.NONE) {
          menuEventsManager = objects.menuEventsManager()
        }
      }
    }
    return menuEventsManager as MenuEventsManager
  }

  fun context(): Context = dependencies.context()

  fun viewGroup(): ViewGroup = dependencies.viewGroup()

  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

  fun supplyOneDataStoreController(): SupplyOneDataStoreController =
      dependencies.supplyOneDataStoreController()

  fun logoutListener(): LogoutListener = dependencies.logoutListener()

  fun screenStack(): ScreenStack = dependencies.screenStack()

  fun iBottomBarViewProvider(): IBottomBarViewProvider = dependencies.iBottomBarViewProvider()

  fun ribActivity(): RibActivity = dependencies.ribActivity()

  /**
   * The abstract router and interactor entries are filled with throwing stubs, since
   * mainMenuRouter and mainMenuInteractor build those objects themselves.
   */
  private class Objects : MainMenuScope.Objects() {
    override fun rounter(): MainMenuRouter {
      return throw UnsupportedOperationException()
    }
    override fun interactor(): MainMenuInteractor {
      return throw UnsupportedOperationException()
    }
  }

  /**
   * Services the parent must supply. The accessors above forward every call here without caching,
   * so whether repeated calls return shared instances depends on the parent.
   */
  interface Dependencies {
    fun context(): Context

    fun viewGroup(): ViewGroup

    fun supplyNetworkManager(): SupplyNetworkManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun logoutListener(): LogoutListener

    fun screenStack(): ScreenStack

    fun iBottomBarViewProvider(): IBottomBarViewProvider

    fun ribActivity(): RibActivity
  }
}
