/*
 * Builds and caches the object graph for the phone verification screen, taking outside objects
 * from a parent-supplied Dependencies and creating the rest once per scope instance. Asking for
 * router() builds the interactor, the compose view and the screen stack. The interactor in turn
 * builds the compose presenter and both streams, so one call creates the whole graph. The state
 * stream and event stream are each created once, and the same instances go to both the presenter
 * and the interactor, which is how the two share screen state and events. Every cached object uses
 * the same lazy, lock-guarded pattern.
 */
package com.dortaro.supply.login.phonelogin.verification

import android.content.Context
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.VerificationLoginEventsManager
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
 * Binds this class to PhoneVerificationScope and its Dependencies; the empty children list means
 * this scope creates no child scopes.
 */
@ScopeImpl(
    dependencies = PhoneVerificationScopeImpl.Dependencies::class,
    scope = PhoneVerificationScope::class,
    children = []
)
class PhoneVerificationScopeImpl(
    private val dependencies: PhoneVerificationScopeImpl.Dependencies
) : PhoneVerificationScope {
    /**
     * Everything the parent must supply. Each matching getter further down forwards here on every
     * call and stores nothing, so caching is up to the parent.
     */
    interface Dependencies {
        fun context(): Context

        fun viewGroup(): ViewGroup

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun verificationLoginEventsManager(): VerificationLoginEventsManager

        fun screenStack(): ScreenStack

        fun loginListener(): LoginListener

        fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl

        fun ribActivity(): RibActivity

        /**
         * The Named qualifier keeps this String apart from other String bindings; its value
         * becomes the last constructor argument of the interactor.
         */
        @Named("PhoneVerificationInteractorKeyPhoneNumber")
        fun phoneVerificationInteractorKeyPhoneNumberString(): String
    }

    /**
     * Factory for the presenter, view and streams; its router and interactor methods throw, since
     * those two are built by constructor below.
     */
    private val objects: PhoneVerificationScope.Objects = Objects()

    /**
     * Each cached field starts at the None.NONE sentinel rather than null, so an object not yet
     * built can be told apart from a null one. Volatile makes a value written inside the lock
     * visible to threads reading on the unlocked fast path.
     */
    @Volatile
    private var phoneVerificationRouter: Any? = None.NONE

    @Volatile
    private var phoneVerificationInteractor: Any? = None.NONE

    @Volatile
    private var composePresenter: Any? = None.NONE

    @Volatile
    private var composeView: Any? = None.NONE

    @Volatile
    private var phoneVerificationViewModelStateStateStream: Any? = None.NONE

    @Volatile
    private var phoneVerificationEventEventStream: Any? = None.NONE

    override fun router(): PhoneVerificationRouter = phoneVerificationRouter()

    fun phoneVerificationScope(): PhoneVerificationScope = this

    fun phoneVerificationRouter(): PhoneVerificationRouter {
        // Double-checked locking: the outer check skips the lock once the router is built, and the
        // inner one stops two threads that both saw NONE from building two routers. The lock on
        // this is reentrant, so the nested interactor and view calls can take it again on the same
        // thread.
        if (phoneVerificationRouter == None.NONE) {
            synchronized(this) {
                if (phoneVerificationRouter == None.NONE) {
                    // Arguments run in order: the interactor is built first, bringing the
                    // presenter and streams with it, then the view reuses that presenter.
                    phoneVerificationRouter = PhoneVerificationRouter(
                        phoneVerificationInteractor(),
                        composeView(),
                        phoneVerificationScope(),
                        screenStack()
                    )
                }
            }
        }
        // By this point the field holds a router, so the cast succeeds.
        return phoneVerificationRouter as PhoneVerificationRouter
    }

    fun phoneVerificationInteractor(): PhoneVerificationInteractor {
        if (phoneVerificationInteractor == None.NONE) {
            synchronized(this) {
                if (phoneVerificationInteractor == None.NONE) {
                    // The two stream arguments return the same cached instances the presenter
                    // receives, so the interactor and the presenter work on the same streams.
                    phoneVerificationInteractor =
                        PhoneVerificationInteractor(
                            composePresenter(),
                            context(),
                            phoneVerificationCodeListenerImpl(),
                            supplyNetworkManager(),
                            supplyOneDataStoreController(),
                            loginListener(),
                            verificationLoginEventsManager(),
                            phoneVerificationViewModelStateStateStream(),
                            phoneVerificationEventEventStream(),
                            phoneVerificationInteractorKeyPhoneNumberString()
                        )
                }
            }
        }
        return phoneVerificationInteractor as PhoneVerificationInteractor
    }

    fun composePresenter(): ComposePresenter {
        if (composePresenter == None.NONE) {
            synchronized(this) {
                if (composePresenter == None.NONE) {
                    // Delegates to the Objects factory and passes the data store controller plus
                    // the two cached streams.
                    composePresenter =
                        objects.presenter(
                            supplyOneDataStoreController(),
                            phoneVerificationViewModelStateStateStream(),
                            phoneVerificationEventEventStream()
                        )
                }
            }
        }
        return composePresenter as ComposePresenter
    }

    fun composeView(): ComposeView {
        if (composeView == None.NONE) {
            synchronized(this) {
                if (composeView == None.NONE) {
                    // Built from the parent's view group and activity plus the cached presenter,
                    // so the view and the interactor hold the same presenter.
                    composeView = objects.view(viewGroup(), ribActivity(), composePresenter())
                }
            }
        }
        return composeView as ComposeView
    }

    fun phoneVerificationViewModelStateStateStream(): StateStream<PhoneVerificationViewModelState> {
        if (phoneVerificationViewModelStateStateStream == None.NONE) {
            synchronized(this) {
                if (phoneVerificationViewModelStateStateStream == None.NONE) {
                    // Created by whichever of the presenter or interactor paths asks first, then
                    // reused by the other.
                    phoneVerificationViewModelStateStateStream = objects.stateStream()
                }
            }
        }
        // Unchecked cast: generics are erased at runtime, so only the raw StateStream type is
        // checked here.
        return phoneVerificationViewModelStateStateStream as StateStream<PhoneVerificationViewModelState>
    }

    fun phoneVerificationEventEventStream(): EventStream<PhoneVerificationEvent> {
        if (phoneVerificationEventEventStream == None.NONE) {
            synchronized(this) {
                if (phoneVerificationEventEventStream == None.NONE) {
                    phoneVerificationEventEventStream = objects.eventStream()
                }
            }
        }
        return phoneVerificationEventEventStream as EventStream<PhoneVerificationEvent>
    }

    /**
     * Plain pass-throughs to the parent, called on every use and never stored in a field.
     */
    fun context(): Context = dependencies.context()

    fun viewGroup(): ViewGroup = dependencies.viewGroup()

    fun supplyNetworkManager(): SupplyNetworkManager = dependencies.supplyNetworkManager()

    fun supplyOneDataStoreController(): SupplyOneDataStoreController =
        dependencies.supplyOneDataStoreController()

    fun verificationLoginEventsManager(): VerificationLoginEventsManager =
        dependencies.verificationLoginEventsManager()

    fun screenStack(): ScreenStack = dependencies.screenStack()

    fun loginListener(): LoginListener = dependencies.loginListener()

    fun phoneVerificationCodeListenerImpl(): PhoneVerificationCodeListenerImpl =
        dependencies.phoneVerificationCodeListenerImpl()

    fun ribActivity(): RibActivity = dependencies.ribActivity()

    fun phoneVerificationInteractorKeyPhoneNumberString(): String =
        dependencies.phoneVerificationInteractorKeyPhoneNumberString()

    /**
     * Only the base class's presenter, view and stream factories are used. Router and interactor
     * throw if called, because this scope constructs those two directly.
     */
    private class Objects : PhoneVerificationScope.Objects() {
        override fun router(): PhoneVerificationRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): PhoneVerificationInteractor {
            throw UnsupportedOperationException()
        }
    }
}
