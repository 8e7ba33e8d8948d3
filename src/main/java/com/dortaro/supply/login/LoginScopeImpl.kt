/*
 * Builds the object graph for the login feature under Motif: outside services come in through
 * Dependencies, and from them it assembles the login router, interactor, Compose presenter, view,
 * the state and event streams and the events manager. Each built object is cached in a volatile
 * field that is checked twice around a lock on the scope, so every getter hands out one instance
 * per scope. Calling router() pulls the whole chain: the router needs the interactor and the view,
 * both of those need the presenter, and the presenter and the interactor share the same streams.
 * The phone and email child scopes get this scope's services plus a ViewGroup chosen by the
 * caller.
 */
package com.dortaro.supply.login

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.LoginEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.login.emaillogin.EmailLoginScope
import com.dortaro.supply.login.emaillogin.EmailLoginScopeImpl
import com.dortaro.supply.login.phonelogin.PhoneLoginScope
import com.dortaro.supply.login.phonelogin.PhoneLoginScopeImpl
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListenerImpl
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import kotlin.coroutines.CoroutineContext
import motif.ScopeImpl
import motif.internal.None

/**
 * Binds this class to LoginScope, names the interface its inputs come from, and lists the two
 * child scopes it can create.
 */
@ScopeImpl(
    scope = LoginScope::class,
    dependencies = LoginScopeImpl.Dependencies::class,
    children = [
        PhoneLoginScope::class,
        EmailLoginScope::class
    ]
)
class LoginScopeImpl(
    private val dependencies: Dependencies,
) : LoginScope {
    /**
     * The parent supplies these. They are read on demand through the pass-through getters at the
     * bottom, never cached here, so each call returns whatever the parent returns at that moment.
     */
    interface Dependencies {
        fun context(): Context
        fun viewGroup(): ViewGroup
        fun supplyNetworkManager(): SupplyNetworkManager
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun permissionManager(): PermissionManager
        fun screenStack(): ScreenStack
        fun locationProvider(): LocationProvider
        fun loginListener(): LoginListener
        fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl
        fun ribActivity(): RibActivity
        fun coroutineContext(): CoroutineContext
    }

    /**
     * Factory for the presenter, view, streams and events manager. The cached getters call it at
     * most once per product.
     */
    private val objects: LoginScope.Objects = Objects()

    /**
     * Goes through the cached builder, so repeated calls return the same LoginRouter.
     */
    override fun router(): LoginRouter = loginRouter()

    /**
     * Not cached: each call makes a new child scope. The child's viewGroup is the argument, not
     * this scope's own viewGroup, and every other service is forwarded through this scope's
     * getters. The child is not given the permission manager, location provider or coroutine
     * context.
     */
    override fun phoneLoginScope(parentViewGroup: ViewGroup): PhoneLoginScope {
        return PhoneLoginScopeImpl(
            object: PhoneLoginScopeImpl.Dependencies {
                override fun context(): Context = this@LoginScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup
                override fun supplyNetworkManager(): SupplyNetworkManager =
                    this@LoginScopeImpl.supplyNetworkManager()
                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@LoginScopeImpl.supplyOneDataStoreController()
                override fun screenStack(): ScreenStack = this@LoginScopeImpl.screenStack()
                override fun loginListener(): LoginListener = this@LoginScopeImpl.loginListener()
                override fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl =
                    this@LoginScopeImpl.phoneVerificationCodeListenerImpl()
                override fun ribActivity(): RibActivity = this@LoginScopeImpl.ribActivity()
            }
        )
    }

    /**
     * Same as the phone child, except that the phone verification code listener is not forwarded
     * either.
     */
    override fun emailLoginScope(parentViewGroup: ViewGroup): EmailLoginScope {
        return EmailLoginScopeImpl(
            object: EmailLoginScopeImpl.Dependencies {
                override fun context(): Context = this@LoginScopeImpl.context()
                override fun viewGroup(): ViewGroup = parentViewGroup
                override fun supplyNetworkManager(): SupplyNetworkManager =
                    this@LoginScopeImpl.supplyNetworkManager()
                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@LoginScopeImpl.supplyOneDataStoreController()
                override fun screenStack(): ScreenStack = this@LoginScopeImpl.screenStack()
                override fun loginListener(): LoginListener = this@LoginScopeImpl.loginListener()
                override fun ribActivity(): RibActivity = this@LoginScopeImpl.ribActivity()
            }
        )
    }

    /**
     * Passed to the router as its scope, which gives it access to this scope's child-scope
     * factories.
     */
    fun loginScope(): LoginScope = this@LoginScopeImpl

    @Volatile
    private var loginRouter: Any = None.NONE
    fun loginRouter(): LoginRouter {
        // The outer check skips the lock once the router exists. The inner check stops two threads
        // that both saw the marker from building twice. All getters lock on this, and the lock is
        // reentrant, so the nested builds below run within it on the same thread.
        if (loginRouter === None.NONE) {
            synchronized(this) {
                if (loginRouter === None.NONE) {
                    // Arguments are evaluated in order. loginInteractor() builds the presenter
                    // first, then composeView() finds it cached and reuses it, so the interactor
                    // and the view share one presenter.
                    loginRouter = LoginRouter(
                        interactor = loginInteractor(),
                        composeView = composeView(),
                        scope = loginScope(),
                        screenStack = screenStack()
                    )
                }
            }
        }
        // Past the block the field can only hold a LoginRouter, so the cast succeeds.
        return loginRouter as LoginRouter
    }

    @Volatile
    private var loginInteractor: Any = None.NONE
    fun loginInteractor(): LoginInteractor {
        if (loginInteractor === None.NONE) {
            synchronized(this) {
                if (loginInteractor === None.NONE) {
                    // The presenter argument is evaluated first and creates both streams along the
                    // way. The stateStream and eventStream passed here are therefore the cached
                    // instances the presenter already holds, which links the interactor to the UI.
                    loginInteractor = LoginInteractor(
                        presenter = composePresenter(),
                        activity = ribActivity(),
                        networkManager = supplyNetworkManager(),
                        permissionManager = permissionManager(),
                        stateStream = loginStateStateStream(),
                        eventStream = loginEventEventStream(),
                        loginEventsManager = loginEventsManager(),
                        coroutineContext = coroutineContext(),
                        locationProvider = locationProvider()
                    )
                }
            }
        }
        return loginInteractor as LoginInteractor
    }

    @Volatile
    private var composePresenter: Any = None.NONE
    fun composePresenter(): ComposePresenter {
        if (composePresenter === None.NONE) {
            synchronized(this) {
                if (composePresenter === None.NONE) {
                    // The event stream passed here is the same instance the interactor gets as
                    // eventStream.
                    composePresenter =
                        objects.presenter(
                            eventStream = loginEventEventStream(),
                            stateStream = loginStateStateStream(),
                            supplyOneDataStoreController = supplyOneDataStoreController()
                        )
                }
            }
        }
        return composePresenter as ComposePresenter
    }

    @Volatile
    private var composeView: Any = None.NONE
    fun composeView(): ComposeView {
        if (composeView === None.NONE) {
            synchronized(this) {
                if (composeView === None.NONE) {
                    // Wraps the shared presenter inside the parent view group supplied by the
                    // dependencies. If the interactor was built earlier, no new presenter is
                    // created here.
                    composeView =
                        objects.view(
                            parentViewGroup = viewGroup(),
                            activity = ribActivity(),
                            presenter = composePresenter()
                        )
                }
            }
        }
        return composeView as ComposeView
    }

    @Volatile
    private var loginStateStateStream: Any = None.NONE
    fun loginStateStateStream(): StateStream<LoginState> {
        if (loginStateStateStream === None.NONE) {
            synchronized(this) {
                if (loginStateStateStream === None.NONE) {
                    // objects.stateStream() runs at most once per scope. The presenter and the
                    // interactor both receive this one stream.
                    loginStateStateStream = objects.stateStream()
                }
            }
        }
        // The generic argument is erased at runtime, so this cast checks only StateStream, not
        // LoginState.
        return loginStateStateStream as StateStream<LoginState>
    }

    @Volatile
    private var loginEventEventStream: Any = None.NONE
    fun loginEventEventStream(): EventStream<LoginEvent> {
        if (loginEventEventStream === None.NONE) {
            synchronized(this) {
                if (loginEventEventStream === None.NONE) {
                    // Built once; the presenter and the interactor receive the same stream.
                    loginEventEventStream = objects.eventStream()
                }
            }
        }
        return loginEventEventStream as EventStream<LoginEvent>
    }

    @Volatile
    private var loginEventsManager: Any = None.NONE
    fun loginEventsManager(): LoginEventsManager {
        if (loginEventsManager === None.NONE) {
            synchronized(this) {
                if (loginEventsManager === None.NONE) {
                    // Only the interactor consumes this manager.
                    loginEventsManager = objects.loginEventsManager()
                }
            }
        }
        return loginEventsManager as LoginEventsManager
    }

    /**
     * The pass-through getters from here down call the parent's Dependencies on every use, with no
     * caching.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager =
        dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun permissionManager(): PermissionManager = dependencies.permissionManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun locationProvider(): LocationProvider = dependencies.locationProvider()

    fun loginListener(): LoginListener = dependencies.loginListener()

    fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl =
        dependencies.phoneVerificationCodeListenerImpl()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun coroutineContext(): CoroutineContext = dependencies.coroutineContext()

    /**
     * router() and interactor() throw because this scope builds those two directly in
     * loginRouter() and loginInteractor() and never calls these overrides. The remaining factories
     * come from LoginScope.Objects.
     */
    private class Objects : LoginScope.Objects() {
        override fun router(): LoginRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): LoginInteractor {
            throw UnsupportedOperationException()
        }
    }
}
