/*
 * Builds the verification-code screen's object graph on demand and caches each built object in a
 * volatile field that starts as the None.NONE marker. Calling router() pulls in the compose view
 * and the interactor. Those pull in the presenter and both streams, so every consumer shares the
 * same stream instances. Inputs from the parent, such as the context, screen stack and use case,
 * are read from Dependencies on every call and are not cached. The private Objects subclass exists
 * only so the abstract factory can be instantiated.
 */
package com.dortaro.supply.mainmenu.account.verification

import android.content.Context
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.EditUserProfileEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.RibActivity
import javax.inject.Named
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(children = [], scope = VerificationCodeScope::class, dependencies = VerificationCodeScopeImpl.Dependencies::class)
class VerificationCodeScopeImpl
(private val dependencies: VerificationCodeScopeImpl.Dependencies) : VerificationCodeScope {
    // Factory for the streams, presenter and view; its router and interactor overrides are never
    // called from this class.
    private val objects: VerificationCodeScope.Objects = VerificationCodeScopeImpl.Objects()
    @Volatile
    private var verificationCodeRouter: Any = None.NONE
    @Volatile
    private var verificationCodeInteractor: Any = None.NONE
    @Volatile
    private var verificationCodePresenter: Any = None.NONE
    @Volatile
    private var composeView: Any = None.NONE
    @Volatile
    private var verificationCodeEventEventStream: Any = None.NONE
    @Volatile
    private var verificationCodeStateStateStream: Any = None.NONE
    override fun router(): VerificationCodeRouter {
        return verificationCodeRouter()
    }

    // Returns the scope itself for anything that asks for VerificationCodeScope.
    fun verificationCodeScope(): VerificationCodeScope {
        return this
    }

    // Double-checked locking: the first read skips the lock once the router is built, and the
    // second read under the lock stops two threads from both building one.
    fun verificationCodeRouter(): VerificationCodeRouter {
        var result = this.verificationCodeRouter
        if (result == None.NONE) {
            // Every provider locks the same object, and JVM monitors are reentrant, so the nested
            // provider calls inside this block do not deadlock.
            synchronized(this) {
                result = this.verificationCodeRouter
                if (result == None.NONE) {
                    // The view is built before the interactor; both resolve the same cached
                    // presenter.
                    val view = this.composeView()
                    val interactor = this.verificationCodeInteractor()
                    result = VerificationCodeRouter(view, interactor, this.screenStack())
                    this.verificationCodeRouter = result
                }
            }
        }

        return result as com.dortaro.supply.mainmenu.account.verification.VerificationCodeRouter
    }

    fun verificationCodeInteractor(): com.dortaro.supply.mainmenu.account.verification.VerificationCodeInteractor {
        var result = this.verificationCodeInteractor
        if (result == None.NONE) {
            synchronized(this) {
                result = this.verificationCodeInteractor
                if (result == None.NONE) {
                    val presenter = this.verificationCodePresenter()
                    val stateStream = this.verificationCodeStateStateStream()
                    val eventStream = this.verificationCodeEventEventStream()
                    val useCase = this.verificationCodeUseCase()
                    val context = this.context()
                    val networkManager = this.supplyNetworkManager()
                    val eventsManager = this.editUserProfileEventsManager()
                    // The arguments are positional, so their order must match the
                    // VerificationCodeInteractor constructor; the flow flag is read fresh from
                    // Dependencies.
                    result = com.dortaro.supply.mainmenu.account.verification.VerificationCodeInteractor(presenter, stateStream, eventStream, useCase, context, networkManager, eventsManager, this.editAccountVerifyFlowBoolean())
                    this.verificationCodeInteractor = result
                }
            }
        }

        return result as com.dortaro.supply.mainmenu.account.verification.VerificationCodeInteractor
    }

    fun verificationCodePresenter(): VerificationCodePresenter {
        var result = this.verificationCodePresenter
        if (result == None.NONE) {
            synchronized(this) {
                result = this.verificationCodePresenter
                if (result == None.NONE) {
                    // These are the same cached streams the interactor receives, so events from
                    // the view reach the interactor and states it pushes reach the view.
                    val stateStream = this.verificationCodeStateStateStream()
                    val eventStream = this.verificationCodeEventEventStream()
                    result =
                        this.objects.presenter(stateStream, eventStream,this.supplyOneDataStoreController() )
                    this.verificationCodePresenter = result
                }
            }
        }

        return result as com.dortaro.supply.mainmenu.account.verification.VerificationCodePresenter
    }

    fun composeView(): ComposeView {
        var result = this.composeView
        if (result == None.NONE) {
            synchronized(this) {
                result = this.composeView
                if (result == None.NONE) {
                    // Building the view calls the presenter provider, which only builds the
                    // presenter if the interactor path has not already done so.
                    val scopeObjects = this.objects
                    val viewGroup = this.viewGroup()
                    val activity = this.ribActivity()
                    val presenter = this.verificationCodePresenter()
                    result = scopeObjects.view(viewGroup, activity, presenter)
                    this.composeView = result
                }
            }
        }

        return result as ComposeView
    }

    fun verificationCodeEventEventStream(): EventStream<VerificationCodeEvent> {
        var result = this.verificationCodeEventEventStream
        if (result == None.NONE) {
            synchronized(this) {
                result = this.verificationCodeEventEventStream
                if (result == None.NONE) {
                    // Created once per scope; a fresh stream on each call would put the presenter
                    // and the interactor on separate streams, and events would never arrive.
                    result = this.objects.eventStream()
                    this.verificationCodeEventEventStream = result
                }
            }
        }

        return result as EventStream<VerificationCodeEvent>
    }

    fun verificationCodeStateStateStream(): StateStream<VerificationCodeState> {
        var result = this.verificationCodeStateStateStream
        if (result == None.NONE) {
            synchronized(this) {
                result = this.verificationCodeStateStateStream
                if (result == None.NONE) {
                    // The initial state comes from the factory's default VerificationCodeState,
                    // and all later states flow through this single instance.
                    result = this.objects.stateStream()
                    this.verificationCodeStateStateStream = result
                }
            }
        }

        return result as StateStream<VerificationCodeState>
    }

    // These pass-throughs are not cached, so each call asks Dependencies again.
    fun context(): Context {
        return this.dependencies.context()
    }

    fun viewGroup(): ViewGroup {
        return this.dependencies.viewGroup()
    }

    fun editAccountVerifyFlowBoolean(): Boolean {
        return this.dependencies.editAccountVerifyFlowBoolean()
    }

    fun supplyNetworkManager(): SupplyNetworkManager {
        return this.dependencies.supplyNetworkManager()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return this.dependencies.supplyOneDataStoreController()
    }

    fun editUserProfileEventsManager(): EditUserProfileEventsManager {
        return this.dependencies.editUserProfileEventsManager()
    }

    fun screenStack(): ScreenStack {
        return this.dependencies.screenStack()
    }

    fun verificationCodeUseCase(): com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase {
        return this.dependencies.verificationCodeUseCase()
    }

    fun ribActivity(): RibActivity {
        return this.dependencies.ribActivity()
    }

    // The throwing overrides are never reached, because this class builds the router and the
    // interactor itself.
    private class Objects : VerificationCodeScope.Objects() {
        override fun router(): VerificationCodeRouter {
            throw UnsupportedOperationException()
        }

        override fun interactor(): VerificationCodeInteractor {
            throw UnsupportedOperationException()
        }
    }

    // Everything the parent scope must provide; the Boolean is matched by its
    // EditAccountVerifyFlow name qualifier rather than by type alone.
    interface Dependencies {
        fun context(): Context

        @Named("EditAccountVerifyFlow")
        fun editAccountVerifyFlowBoolean(): Boolean

        fun editUserProfileEventsManager(): EditUserProfileEventsManager

        fun ribActivity(): RibActivity

        fun screenStack(): ScreenStack

        fun supplyNetworkManager(): SupplyNetworkManager

        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        fun verificationCodeUseCase(): com.dortaro.supply.mainmenu.account.verification.VerificationCodeUseCase

        fun viewGroup(): ViewGroup
    }
}
