/*
 * Builds and caches the object graph for the email login screen and hands its dependencies down to
 * two child scopes. Calling router() pulls the graph into being: the router needs the interactor
 * and the view, and the interactor needs the presenter and two streams. Each built object is
 * stored once and returned on later calls, so the presenter, interactor and view all share the
 * same state and event streams. Values from the parent come through Dependencies and are fetched
 * again on each call rather than stored. The child scope factories combine those values with a
 * view group and an email address given by the caller.
 */
package com.dortaro.supply.login.emaillogin

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MagicLinkLoginEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.login.LoginListener
import com.dortaro.supply.login.emaillogin.emailsent.EmailSentScope
import com.dortaro.supply.login.emaillogin.emailsent.EmailSentScopeImpl
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationScope
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationScopeImpl
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity

import motif.ScopeImpl
import motif.internal.None

/**
 * Lists EmailSentScope and EmailVerificationScope as children; their factory methods below build
 * them.
 */
@ScopeImpl(
    scope = EmailLoginScope::class,
    dependencies = EmailLoginScopeImpl.Dependencies::class,
    children = [
        EmailSentScope::class,
        EmailVerificationScope::class,
    ]
)
class EmailLoginScopeImpl(
    private val dependencies: Dependencies,
) : EmailLoginScope {

    /**
     * Supplied by the parent scope; every getter in this class that forwards to it calls it again
     * instead of caching the result.
     */
    interface Dependencies {
        fun context(): Context
        fun viewGroup(): ViewGroup
        fun supplyNetworkManager(): SupplyNetworkManager
        fun supplyOneDataStoreController(): SupplyOneDataStoreController
        fun screenStack(): ScreenStack
        fun loginListener(): LoginListener
        fun ribActivity(): RibActivity
    }

    /**
     * Router and interactor are built directly by emailLoginRouter() and emailLoginInteractor()
     * through their constructors, so these overrides are never used here. The presenter, view,
     * streams and events manager come from factory methods inherited from EmailLoginScope.Objects.
     */
    private class Objects : EmailLoginScope.Objects() {
        override fun router(): EmailLoginRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): EmailLoginInteractor {
            throw UnsupportedOperationException()
        }
    }

    /**
     * One factory instance shared by every lazy getter below.
     */
    private val objects: EmailLoginScope.Objects = Objects()

    /**
     * The first call builds the router and, through it, the interactor, presenter, streams and
     * view.
     */
    override fun router(): EmailLoginRouter {
        return emailLoginRouter()
    }

    /**
     * Builds a new child scope on each call, with no caching. The child gets the caller's view
     * group instead of this scope's. It also gets this scope's cached magicLinkLoginEventsManager,
     * so both scopes share one manager instance.
     */
    override fun emailSentScope(parentViewGroup: ViewGroup, email: String): EmailSentScope {
        return EmailSentScopeImpl(
            object : EmailSentScopeImpl.Dependencies {
                override fun context(): Context = this@EmailLoginScopeImpl.context()

                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun supplyNetworkManager(): SupplyNetworkManager =
                    this@EmailLoginScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@EmailLoginScopeImpl.supplyOneDataStoreController()

                override fun magicLinkLoginEventsManager(): MagicLinkLoginEventsManager =
                    this@EmailLoginScopeImpl.magicLinkLoginEventsManager()

                override fun screenStack(): ScreenStack = this@EmailLoginScopeImpl.screenStack()

                override fun loginListener(): LoginListener = this@EmailLoginScopeImpl.loginListener()

                override fun ribActivity(): RibActivity = this@EmailLoginScopeImpl.ribActivity()

                override fun emailLoginEmailString(): String = email
            }
        )
    }

    /**
     * Same forwarding as emailSentScope, but this child's dependencies do not include a
     * MagicLinkLoginEventsManager.
     */
    override fun emailVerificationScope(
        parentViewGroup: ViewGroup,
        email: String,
    ): EmailVerificationScope {
        return EmailVerificationScopeImpl(
            object : EmailVerificationScopeImpl.Dependencies {
                override fun context(): Context = this@EmailLoginScopeImpl.context()

                override fun viewGroup(): ViewGroup = parentViewGroup

                override fun supplyNetworkManager(): SupplyNetworkManager =
                    this@EmailLoginScopeImpl.supplyNetworkManager()

                override fun supplyOneDataStoreController(): SupplyOneDataStoreController =
                    this@EmailLoginScopeImpl.supplyOneDataStoreController()

                override fun screenStack(): ScreenStack = this@EmailLoginScopeImpl.screenStack()

                override fun loginListener(): LoginListener = this@EmailLoginScopeImpl.loginListener()

                override fun ribActivity(): RibActivity = this@EmailLoginScopeImpl.ribActivity()

                override fun emailLoginEmailString(): String = email
            }
        )
    }

    // Lazily created objects; None.NONE marks a value not yet built
    @Volatile
    private var emailLoginRouter: Any = None.NONE

    @Volatile
    private var emailLoginInteractor: Any = None.NONE

    @Volatile
    private var composePresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    /**
     * The cached state stream is passed to both the presenter and the interactor.
     */
    @Volatile
    private var emailLoginStateStateStream: Any = None.NONE

    @Volatile
    private var emailLoginEventEventStream: Any = None.NONE

    @Volatile
    private var magicLinkLoginEventsManager: Any = None.NONE

    fun emailLoginScope(): EmailLoginScope {
        return this
    }

    /**
     * The volatile read outside the lock skips locking once the value is built. The second check
     * inside the lock stops two threads from both building it. The nested getters lock the same
     * monitor, which JVM locks allow because they are re-entrant. The interactor is built before
     * composeView(), so by the time the view asks for the presenter, it is already cached.
     */
    fun emailLoginRouter(): EmailLoginRouter {
        if (emailLoginRouter == None.NONE) {
            synchronized(this) {
                if (emailLoginRouter == None.NONE) {
                    emailLoginRouter =
                        EmailLoginRouter(
                            emailLoginInteractor(),
                            composeView(),
                            emailLoginScope(),
                            screenStack()
                        )
                }
            }
        }

        // The field is typed Any so it can hold the sentinel; this cast is only reached after a
        // router has been stored.
        return emailLoginRouter as EmailLoginRouter
    }

    /**
     * For example, on a first router() call this builds the presenter, which creates the state and
     * event streams. The two stream arguments below then return those same cached instances
     * instead of creating new ones.
     */
    fun emailLoginInteractor(): EmailLoginInteractor {
        if (emailLoginInteractor == None.NONE) {
            synchronized(this) {
                if (emailLoginInteractor == None.NONE) {
                    emailLoginInteractor =
                        EmailLoginInteractor(
                            composePresenter(),
                            context(),
                            supplyNetworkManager(),
                            supplyOneDataStoreController(),
                            magicLinkLoginEventsManager(),
                            emailLoginStateStateStream(),
                            emailLoginEventEventStream(),
                        )
                }
            }
        }

        return emailLoginInteractor as EmailLoginInteractor
    }

    /**
     * Comes from the factory's presenter method, fed the shared state and event streams plus the
     * data store controller.
     */
    fun composePresenter(): ComposePresenter {
        if (composePresenter == None.NONE) {
            synchronized(this) {
                if (composePresenter == None.NONE) {
                    composePresenter =
                        objects.presenter(
                            emailLoginStateStateStream(),
                            emailLoginEventEventStream(),
                            supplyOneDataStoreController(),
                        )
                }
            }
        }

        return composePresenter as ComposePresenter
    }

    /**
     * Uses this scope's own view group from Dependencies, not a child's parent view group.
     */
    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    composeView = objects.view(viewGroup(), ribActivity(), composePresenter())
                }
            }
        }

        return composeView as ComposeView
    }

    /**
     * The generic type is erased on the Any field, so the cast back to
     * StateStream<EmailLoginState> cannot be checked and the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    fun emailLoginStateStateStream(): StateStream<EmailLoginState> {
        if (emailLoginStateStateStream == None.NONE) {
            synchronized(this) {
                if (emailLoginStateStateStream == None.NONE) {
                    emailLoginStateStateStream = objects.stateStream()
                }
            }
        }

        return emailLoginStateStateStream as StateStream<EmailLoginState>
    }

    @Suppress("UNCHECKED_CAST")
    fun emailLoginEventEventStream(): EventStream<EmailLoginEvent> {
        if (emailLoginEventEventStream == None.NONE) {
            synchronized(this) {
                if (emailLoginEventEventStream == None.NONE) {
                    emailLoginEventEventStream = objects.eventStream()
                }
            }
        }

        return emailLoginEventEventStream as EventStream<EmailLoginEvent>
    }

    /**
     * Built once per scope instance; both the interactor and each EmailSentScope created here
     * receive this same object.
     */
    fun magicLinkLoginEventsManager(): MagicLinkLoginEventsManager {
        if (magicLinkLoginEventsManager == None.NONE) {
            synchronized(this) {
                if (magicLinkLoginEventsManager == None.NONE) {
                    magicLinkLoginEventsManager = objects.magicLinkLoginEventsManager()
                }
            }
        }

        return magicLinkLoginEventsManager as MagicLinkLoginEventsManager
    }

    /**
     * Pass-through getters; each returns whatever the parent's Dependencies gives on that call.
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

    fun screenStack(): ScreenStack {
        return dependencies.screenStack()
    }

    fun loginListener(): LoginListener {
        return dependencies.loginListener()
    }

    fun ribActivity(): RibActivity {
        return dependencies.ribActivity()
    }
}
