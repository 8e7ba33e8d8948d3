/*
 * Builds and caches the root object graph for this Motif scope. Each accessor creates its object
 * once per scope and stores it in a volatile field guarded by double-checked locking. The object
 * comes from a parent-supplied Dependencies call, a RootScope.Objects factory method or a direct
 * constructor call. rootRouter() is the entry point: building it pulls in the interactor, the root
 * view and the screen stack, which then pull in their own needs. homeScope and loginScope create
 * child scopes whose Dependencies forward back to these accessors, so children share the root's
 * cached instances while each gets its own parent ViewGroup.
 */
package com.dortaro.supply.apps.app.root

import android.content.Context
import android.view.ViewGroup
import com.dortaro.apm.LimeApm
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.interceptors.InterceptorListener
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.apps.app.MainApplication
import com.dortaro.supply.debug.network.DebugNetworkInterceptor
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListenerImpl
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.home.HomeScope
import com.dortaro.supply.home.HomeScopeImpl
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.login.LoginListener
import com.dortaro.supply.login.LoginScope
import com.dortaro.supply.login.LoginScopeImpl
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListenerImpl
import com.squareup.moshi.Moshi
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.RibActivity
import kotlin.coroutines.CoroutineContext
import motif.ScopeImpl
import motif.internal.None.NONE

@ScopeImpl(scope = RootScope::class,
        children = [HomeScope::class, LoginScope::class],
        dependencies = RootScopeImpl.Dependencies::class)class RootScopeImpl(private val dependencies: Dependencies) : RootScope {

  /**
   * Factory for objects not built inline here. Its overrides for router, interactor, presenter and
   * dokit throw, so those four must be obtained only through the matching methods of this class,
   * never through objects.
   */
  private val objects: Objects = Objects()

  /**
   * Everything the parent scope must supply. The forwarders near the end of this class call these
   * on every request without caching, so whether repeated calls return one shared instance depends
   * on the parent's implementation.
   */
  interface Dependencies {
    fun context(): Context

    fun oneAppStorageManager(): OneAppStorageManager

    fun limeApm(): LimeApm

    fun supplyNetworkManager(): SupplyNetworkManager
    fun interceptorListenerImpl(): InterceptorListenerImpl
    fun sessionManager(): SessionManager

    fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController
    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    fun viewGroup(): ViewGroup
    fun debugNetworkInterceptor(): DebugNetworkInterceptor
    fun moshi(): Moshi
    fun ribActivity(): RibActivity
  }

  override fun context(): Context = context2()
  override fun router(): RootRouter = rootRouter()
  override fun oneAppStorageManager(): OneAppStorageManager = oneAppStorageManager2()

  override fun supplyOneDataStoreController(): SupplyOneDataStoreController = supplyOneDataStoreController2()

  /**
   * Returns a new child scope on each call. The child gets parentViewGroup as its viewGroup,
   * unlike rootView, which uses the parent-supplied group; every other dependency resolves to this
   * scope's cached instances or to parent-supplied objects.
   */
  override fun homeScope(parentViewGroup: ViewGroup): HomeScope {
    return HomeScopeImpl(object : HomeScopeImpl.Dependencies {

      override fun context(): Context = this@RootScopeImpl.context2()
      override fun viewGroup(): ViewGroup = parentViewGroup
      override fun oneAppStorageManager(): OneAppStorageManager = this@RootScopeImpl.oneAppStorageManager2()
      override fun supplyNetworkManager(): SupplyNetworkManager = this@RootScopeImpl.supplyNetworkManager()
      override fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController = this@RootScopeImpl.supplyExperimentDataStoreController()
      override fun supplyOneDataStoreController(): SupplyOneDataStoreController = this@RootScopeImpl.supplyOneDataStoreController2()
      override fun asyncPhotoUploader(): AsyncPhotoUploader = this@RootScopeImpl.asyncPhotoUploader()

      override fun permissionManager(): PermissionManager = this@RootScopeImpl.permissionManager()
      override fun logoutListener(): com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener = this@RootScopeImpl.logoutListener()
      override fun screenStack(): ScreenStack = this@RootScopeImpl.screenStack()
      override fun locationProvider(): LocationProvider = this@RootScopeImpl.locationProvider()
      override fun moshi(): Moshi = this@RootScopeImpl.moshi()
      override fun ribActivity(): RibActivity = this@RootScopeImpl.ribActivity()
      override fun coroutineContext(): CoroutineContext = this@RootScopeImpl.coroutineContext()
    })
  }

  /**
   * Works like homeScope, but login also receives loginListener and
   * phoneVerificationCodeListenerImpl. loginListener is built from rootInteractor(), so it is tied
   * to the same interactor instance the root router holds.
   */
  override fun loginScope(parentViewGroup: ViewGroup): LoginScope {
    return LoginScopeImpl(object : LoginScopeImpl.Dependencies {
      override fun context(): Context = this@RootScopeImpl.context2()
      override fun viewGroup(): ViewGroup = parentViewGroup
      override fun supplyNetworkManager(): SupplyNetworkManager = this@RootScopeImpl.supplyNetworkManager()
      override fun supplyOneDataStoreController(): SupplyOneDataStoreController = this@RootScopeImpl.supplyOneDataStoreController2()
      override fun permissionManager(): PermissionManager = this@RootScopeImpl.permissionManager()
      override fun screenStack(): ScreenStack = this@RootScopeImpl.screenStack()
      override fun locationProvider(): LocationProvider = this@RootScopeImpl.locationProvider()
      override fun loginListener(): LoginListener = this@RootScopeImpl.loginListener()
      override fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl = this@RootScopeImpl.phoneVerificationCodeListenerImpl()
      override fun ribActivity(): RibActivity = this@RootScopeImpl.ribActivity()
      override fun coroutineContext(): CoroutineContext = this@RootScopeImpl.coroutineContext()
    })
  }


  @Volatile private var rootRouter: Any = NONE

  @Volatile private var rootInteractor: Any = NONE

  @Volatile private var emptyPresenter: Any = NONE

  @Volatile private var dokit: Any = NONE

  @Volatile private var phoneVerificationCodeListenerImpl: Any = NONE

  @Volatile private var mainApplication: Any = NONE

  @Volatile private var screenStack: Any = NONE

  @Volatile private var rootView: Any = NONE

  @Volatile private var locationProvider: Any = NONE

  @Volatile private var permissionManager: Any = NONE

  @Volatile private var loginListener: Any = NONE

  @Volatile private var logoutListener: Any = NONE

  @Volatile private var logoutListenerImpl: Any = NONE

  @Volatile private var interceptorListener: Any = NONE

  @Volatile private var asyncPhotoUploader: Any = NONE

  @Volatile private var coroutineContext: Any = NONE

  /**
   * Exposes this instance as the RootScope argument handed to RootRouter.
   */
  fun rootScope(): RootScope = this

  /**
   * The first NONE check skips the lock once the router exists. The second check, inside
   * synchronized, stops two threads that both saw NONE from each building a router.
   */
  fun rootRouter(): RootRouter {
    if (rootRouter == NONE) {
      // Every accessor locks the same monitor, this. JVM monitors are reentrant, so an accessor
      // that calls another while holding the lock does not deadlock, but all first-time
      // construction is serialized.
      synchronized(this) {
        if (rootRouter == NONE) {
          // Arguments evaluate left to right, so rootInteractor() already builds screenStack and
          // rootView. The later rootView() and screenStack() calls then return those same cached
          // instances.
          rootRouter = RootRouter(
              rootInteractor(),
              rootView(),
              rootScope(),
              screenStack())
        }
      }
    }
    // The cast holds because this field leaves NONE only by being assigned a RootRouter.
    return rootRouter as RootRouter
  }

  /**
   * Builds the interactor from fourteen collaborators, mixing parent-supplied objects with cached
   * ones. It receives the parent's InterceptorListenerImpl directly, not the interceptorListener()
   * wrapper. dokit() among them needs rootView, mainApplication and permissionManager, all of
   * which resolve through ribActivity.
   */
  fun rootInteractor(): RootInteractor {
    if (rootInteractor == NONE) {
      synchronized(this) {
        if (rootInteractor == NONE) {
          rootInteractor = RootInteractor(
              emptyPresenter(),
              context2(),
              screenStack(),
              supplyOneDataStoreController2(),
              asyncPhotoUploader(),
              sessionManager(),
              logoutListenerImpl(),
              interceptorListenerImpl(),
              mainApplication(),
              phoneVerificationCodeListenerImpl(),
              locationProvider(),
              supplyNetworkManager(),
              dokit(),
              limeApm())
        }
      }
    }
    return rootInteractor as RootInteractor
  }

  /**
   * EmptyPresenter takes no arguments; caching it gives the interactor one instance per scope.
   */
  fun emptyPresenter(): EmptyPresenter {
    if (emptyPresenter == NONE) {
      synchronized(this) {
        if (emptyPresenter == NONE) {
          emptyPresenter = EmptyPresenter()
        }
      }
    }
    return emptyPresenter as EmptyPresenter
  }

  /**
   * Constructed directly rather than through objects.dokit(), which throws. rootView() here
   * returns the view already shared with screenStack and the router.
   */
  fun dokit(): Dokit {
    if (dokit == NONE) {
      synchronized(this) {
        if (dokit == NONE) {
          dokit = Dokit(
              supplyExperimentDataStoreController(),
              mainApplication(),
              supplyOneDataStoreController2(),
              permissionManager(), rootView(),
              debugNetworkInterceptor(),
              ribActivity())
        }
      }
    }
    return dokit as Dokit
  }

  /**
   * Cached so that rootInteractor and the login child scope receive the same listener instance.
   */
  fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl {
    if (phoneVerificationCodeListenerImpl == NONE) {
      synchronized(this) {
        if (phoneVerificationCodeListenerImpl == NONE) {
          phoneVerificationCodeListenerImpl =
              objects.verificationCodeListener()
        }
      }
    }
    return phoneVerificationCodeListenerImpl as PhoneVerificationCodeListenerImpl
  }

  /**
   * Obtained from the activity through the Objects factory; RootInteractor and Dokit both receive
   * this one instance.
   */
  fun mainApplication(): MainApplication {
    if (mainApplication == NONE) {
      synchronized(this) {
        if (mainApplication == NONE) {
          mainApplication = objects.mainApplication(ribActivity())
        }
      }
    }
    return mainApplication as MainApplication
  }

  /**
   * The stack is built over rootView, so the router, the interactor and both child scopes share
   * one stack tied to one root view.
   */
  fun screenStack(): ScreenStack {
    if (screenStack == NONE) {
      synchronized(this) {
        if (screenStack == NONE) {
          screenStack = objects.screenStack(rootView())
        }
      }
    }
    return screenStack as ScreenStack
  }

  /**
   * Uses the parent-supplied viewGroup, which may differ from the parentViewGroup passed to
   * homeScope or loginScope.
   */
  fun rootView(): RootView {
    if (rootView == NONE) {
      synchronized(this) {
        if (rootView == NONE) {
          rootView =
              objects.view(viewGroup(), ribActivity())
        }
      }
    }
    return rootView as RootView
  }

  /**
   * Both child scopes and the interactor use this single LocationProvider instance.
   */
  fun locationProvider(): LocationProvider {
    if (locationProvider == NONE) {
      synchronized(this) {
        if (locationProvider == NONE) {
          locationProvider = objects.locationProvider(
              context2(),
              supplyOneDataStoreController2())
        }
      }
    }
    return locationProvider as LocationProvider
  }

  fun permissionManager(): PermissionManager {
    if (permissionManager == NONE) {
      synchronized(this) {
        if (permissionManager == NONE) {
          permissionManager = objects.permissionManager(ribActivity())
        }
      }
    }
    return permissionManager as PermissionManager
  }

  /**
   * Built from rootInteractor(), so the first call also builds the whole interactor graph if it
   * does not exist yet. Only the login child scope receives it.
   */
  fun loginListener(): LoginListener {
    if (loginListener == NONE) {
      synchronized(this) {
        if (loginListener == NONE) {
          loginListener = objects.phoneVerificationListener(rootInteractor())
        }
      }
    }
    return loginListener as LoginListener
  }

  /**
   * Built from the cached LogoutListenerImpl, which RootInteractor receives directly. The home
   * child scope and the interactor therefore work from one underlying Impl.
   */
  fun logoutListener(): LogoutListener {
    if (logoutListener == NONE) {
      synchronized(this) {
        if (logoutListener == NONE) {
          logoutListener = objects.logoutListener(logoutListenerImpl())
        }
      }
    }
    return logoutListener as LogoutListener
  }

  fun logoutListenerImpl(): LogoutListenerImpl {
    if (logoutListenerImpl == NONE) {
      synchronized(this) {
        if (logoutListenerImpl == NONE) {
          logoutListenerImpl = objects.logoutListenerImpl()
        }
      }
    }
    return logoutListenerImpl as LogoutListenerImpl
  }

  fun interceptorListener(): InterceptorListener {
    if (interceptorListener == NONE) {
      synchronized(this) {
        if (interceptorListener == NONE) {
          interceptorListener = objects.interceptorListener(interceptorListenerImpl())
        }
      }
    }
    return interceptorListener as InterceptorListener
  }

  /**
   * Cached once per scope; the interactor and the home child scope receive the same uploader.
   */
  fun asyncPhotoUploader(): AsyncPhotoUploader {
    if (asyncPhotoUploader == NONE) {
      synchronized(this) {
        if (asyncPhotoUploader == NONE) {
          asyncPhotoUploader = objects.asyncPhotoUploader()
        }
      }
    }
    return asyncPhotoUploader as AsyncPhotoUploader
  }

  /**
   * Built once through the Objects factory; both child scopes receive this same context.
   */
  fun coroutineContext(): CoroutineContext {
    if (coroutineContext == NONE) {
      synchronized(this) {
        if (coroutineContext == NONE) {
          coroutineContext = objects.coroutineContext()
        }
      }
    }
    return coroutineContext as CoroutineContext
  }

  /**
   * Plain forwarders to the parent with no caching, so each call asks Dependencies again.
   */
  fun context2(): Context = dependencies.context()
  fun viewGroup(): ViewGroup = dependencies.viewGroup()
  fun limeApm(): LimeApm = dependencies.limeApm()
  fun oneAppStorageManager2(): OneAppStorageManager = dependencies.oneAppStorageManager()
  fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()
  fun interceptorListenerImpl(): InterceptorListenerImpl = dependencies.interceptorListenerImpl()
  fun sessionManager(): SessionManager = dependencies.sessionManager()

  fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController = dependencies.supplyExperimentDataStoreController()
  fun supplyOneDataStoreController2(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

  fun debugNetworkInterceptor(): DebugNetworkInterceptor = dependencies.debugNetworkInterceptor()
  fun moshi(): Moshi = dependencies.moshi()
  fun ribActivity(): RibActivity = dependencies.ribActivity()

  /**
   * Only these four members are overridden, each by throwing. Every other factory call used above
   * falls through to the RootScope.Objects base implementation.
   */
  private class Objects : RootScope.Objects() {

    override fun router(): RootRouter {
      throw UnsupportedOperationException()
    }

    override fun interactor(): RootInteractor {
      throw UnsupportedOperationException()
    }

    override fun presenter(): EmptyPresenter {
      throw UnsupportedOperationException()
    }

    override fun dokit(): Dokit {
      throw UnsupportedOperationException()
    }
  }
}
