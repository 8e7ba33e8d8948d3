/*
 * Implements EmailSentScope with lazily built singletons: each object is created on first request
 * and cached in a volatile field, while values from the parent pass straight through Dependencies.
 * Asking for the router pulls in the interactor, view and this scope; the interactor pulls in the
 * presenter, both streams and outside services; the view pulls in the presenter, so one router()
 * call builds the whole graph in dependency order. The verification child scope gets a fresh
 * implementation on each call, forwarding this scope's dependencies plus the given email.
 */
package com.dortaro.supply.login.emaillogin.emailsent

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
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationScope
import com.dortaro.supply.login.emaillogin.emailsent.verification.EmailVerificationScopeImpl
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    children = [EmailVerificationScope::class],
    dependencies = EmailSentScopeImpl.Dependencies::class,
    scope = EmailSentScope::class,
)
class EmailSentScopeImpl(
    private val dependencies: Dependencies,
) : EmailSentScope {
    /**
     * Objects supplies only presenter, view and streams; its interactor and router members throw,
     * so those two are constructed directly in the getters below.
     */
    private val objects: EmailSentScope.Objects = Objects()

    // None.NONE marks an instance that has not been created yet.
    @Volatile
    private var emailSentRouter: Any = None.NONE

    @Volatile
    private var emailSentInteractor: Any = None.NONE

    @Volatile
    private var composePresenter: Any = None.NONE

    @Volatile
    private var composeView: Any = None.NONE

    @Volatile
    private var emailSentEventEventStream: Any = None.NONE

    @Volatile
    private var emailSentStateStateStream: Any = None.NONE

    override fun router(): EmailSentRouter = emailSentRouter()

    /**
     * Nothing is cached here: every call creates a new child scope whose dependencies forward to
     * this scope's pass-through getters.
     */
    override fun emailVerificationScope(
        parentViewGroup: ViewGroup,
        email: String,
    ): EmailVerificationScope = EmailVerificationScopeImpl(
        dependencies = object : EmailVerificationScopeImpl.Dependencies {
            override fun context(): Context = this@EmailSentScopeImpl.context()

            override fun viewGroup(): ViewGroup = parentViewGroup

            override fun supplyNetworkManager(): SupplyNetworkManager = this@EmailSentScopeImpl.supplyNetworkManager()

            override fun supplyOneDataStoreController(): SupplyOneDataStoreController = this@EmailSentScopeImpl.supplyOneDataStoreController()

            override fun screenStack(): ScreenStack = this@EmailSentScopeImpl.screenStack()

            override fun loginListener(): LoginListener = this@EmailSentScopeImpl.loginListener()
            override fun ribActivity(): RibActivity = this@EmailSentScopeImpl.ribActivity()

            // Returns the argument, not this scope's own email dependency, so the child sees
            // whatever email the router passed in.
            override fun emailLoginEmailString(): String = email
        },
    )

    /**
     * Handed to the router as its scope, which lets the router create the verification child
     * through emailVerificationScope.
     */
    fun emailSentScope(): EmailSentScope = this

    /**
     * Double-checked locking: once set, the unsynchronized read returns directly; inside the lock
     * the check repeats so two threads racing past the first check still create one router. Every
     * getter locks this same scope object, so the nested calls to the interactor and view getters
     * re-enter a monitor the thread already holds, which the JVM allows.
     */
    fun emailSentRouter(): EmailSentRouter {
        if (emailSentRouter == None.NONE) {
            val token = this
            synchronized(token) {
                if (emailSentRouter == None.NONE) {
                    emailSentRouter = EmailSentRouter(
                        interactor = emailSentInteractor(),
                        composeView = composeView(),
                        scope = emailSentScope(),
                        screenStack = screenStack(),
                    )
                }
            }
        }
        return emailSentRouter as EmailSentRouter
    }

    fun emailSentInteractor(): EmailSentInteractor {
        if (emailSentInteractor == None.NONE) {
            val token = this
            synchronized(token) {
                if (emailSentInteractor == None.NONE) {
                    // The stream getters cache, so the interactor receives the same state and
                    // event streams that the presenter renders from.
                    emailSentInteractor = EmailSentInteractor(
                        presenter = composePresenter(),
                        context = context(),
                        networkManager = supplyNetworkManager(),
                        stateStream = emailSentStateStateStream(),
                        eventStream = emailSentEventEventStream(),
                        magicLinkLoginEventsManager = magicLinkLoginEventsManager(),
                        email = emailLoginEmailString(),
                    )
                }
            }
        }
        return emailSentInteractor as EmailSentInteractor
    }

    fun composePresenter(): ComposePresenter {
        if (composePresenter == None.NONE) {
            val token = this
            synchronized(token) {
                if (composePresenter == None.NONE) {
                    // The presenter is shared: the view built below takes this same instance, so
                    // what the view shows comes from the streams the interactor holds.
                    composePresenter = objects.presenter(
                        stateStream = emailSentStateStateStream(),
                        eventStream = emailSentEventEventStream(),
                        supplyOneDataStoreController = supplyOneDataStoreController(),
                    )
                }
            }
        }
        return composePresenter as ComposePresenter
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            val token = this
            synchronized(token) {
                if (composeView == None.NONE) {
                    // The parent view group is used only for its context; the view is not added to
                    // it here.
                    composeView = objects.view(
                        parentViewGroup = viewGroup(),
                        activity = ribActivity(),
                        presenter = composePresenter(),
                    )
                }
            }
        }
        return composeView as ComposeView
    }

    fun emailSentEventEventStream(): EventStream<EmailSentEvent> {
        if (emailSentEventEventStream == None.NONE) {
            val token = this
            synchronized(token) {
                if (emailSentEventEventStream == None.NONE) {
                    emailSentEventEventStream = objects.eventStream()
                }
            }
        }
        // Unchecked generic cast; the type argument is not verified at runtime.
        return emailSentEventEventStream as EventStream<EmailSentEvent>
    }

    fun emailSentStateStateStream(): StateStream<EmailSentState> {
        if (emailSentStateStateStream == None.NONE) {
            val token = this
            synchronized(token) {
                if (emailSentStateStateStream == None.NONE) {
                    emailSentStateStateStream = objects.stateStream()
                }
            }
        }
        return emailSentStateStateStream as StateStream<EmailSentState>
    }

    /**
     * Pass-through getters are not cached, so each call asks the dependencies object again.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController = dependencies.supplyOneDataStoreController()

    fun magicLinkLoginEventsManager(): MagicLinkLoginEventsManager = dependencies.magicLinkLoginEventsManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun loginListener(): LoginListener = dependencies.loginListener()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun emailLoginEmailString(): String = dependencies.emailLoginEmailString()

    interface Dependencies {
        fun context(): Context

        fun viewGroup(): ViewGroup

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun magicLinkLoginEventsManager(): MagicLinkLoginEventsManager

        fun loginListener(): LoginListener

        fun screenStack(): ScreenStack

        fun ribActivity(): RibActivity

        @Named("EmailLoginEmail")
        fun emailLoginEmailString(): String
    }

    private class Objects : EmailSentScope.Objects() {
        /**
         * These stubs only fill the abstract members; the getters above never call them, so the
         * throw is not reached through this class.
         */
        override fun interactor(): EmailSentInteractor = throw UnsupportedOperationException()

        override fun router(): EmailSentRouter = throw UnsupportedOperationException()
    }
}
