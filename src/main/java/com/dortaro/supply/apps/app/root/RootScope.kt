/*
 * Declares the Motif dependency graph for the root RIB. The interface lists what callers can pull
 * out (child scopes, router and storage), and Objects supplies the bindings, which @Expose also
 * makes visible to child scopes. Abstract factory methods are filled in by Motif from
 * constructors, while concrete ones build the view, screen stack and several listeners by hand,
 * some by casting the activity or its application.
 */
package com.dortaro.supply.apps.app.root

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.R
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.interceptors.InterceptorListener
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.apps.app.MainActivity
import com.dortaro.supply.apps.app.MainApplication
import com.dortaro.supply.foundation.network.api.AsyncPhotoUploader
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListener
import com.dortaro.supply.foundation.platform.rib.listeners.LogoutListenerImpl
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.DefaultTransition
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.transition.Transition
import com.dortaro.supply.home.HomeScope
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.login.LoginListener
import com.dortaro.supply.login.LoginScope
import com.dortaro.supply.login.phonelogin.verification.PhoneVerificationCodeListenerImpl
import com.uber.rib.core.EmptyPresenter
import com.uber.rib.core.RibActivity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import motif.Expose
import motif.Scope

@Scope
interface RootScope {

    fun context(): Context

    fun homeScope(parentViewGroup: ViewGroup): HomeScope

    fun loginScope(parentViewGroup: ViewGroup): LoginScope

    fun router(): RootRouter

    fun oneAppStorageManager(): OneAppStorageManager

    fun supplyOneDataStoreController(): SupplyOneDataStoreController

    @motif.Objects
    abstract class Objects {
        abstract fun presenter(): EmptyPresenter

        @Expose
        fun verificationCodeListener(): PhoneVerificationCodeListenerImpl =
            PhoneVerificationCodeListenerImpl()

        @Expose
        fun screenStack(parentViewGroup: RootView): ScreenStack {
            // A factory rather than one instance, so each transition the ScreenStack obtains from
            // it is a fresh GO-type DefaultTransition.
            val transitionFactory: () -> Transition = {
                DefaultTransition(DefaultTransition.NavigationType.GO)
            }
            return ScreenStack(parentViewGroup, transitionFactory)
        }

        @Expose
        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity
        ): RootView {
            val inflater = LayoutInflater.from(activity)
            // attachToRoot is false so the caller decides where the view is added; the cast throws
            // ClassCastException if the root element of root_rib is not a RootView.
            val view = inflater.inflate(R.layout.root_rib, parentViewGroup, false) as RootView

            // Registers the activity as the lifecycle and saved-state owner for this view tree so
            // views inside it that look these owners up can find them; both casts throw if the
            // activity does not implement the interfaces.
            view.apply {
                setViewTreeLifecycleOwner(activity as LifecycleOwner)
                setViewTreeSavedStateRegistryOwner(activity as SavedStateRegistryOwner)
            }
            return view
        }

        @Expose
        fun locationProvider(
            context: Context,
            supplyOneDataStoreController: SupplyOneDataStoreController
        ): LocationProvider = LocationProvider(context, supplyOneDataStoreController)

        @Expose
        fun permissionManager(activity: RibActivity): PermissionManager = activity as MainActivity

        /**
         * Login callbacks are routed into the root interactor through its inner LoginListenerImpl.
         */
        @Expose
        fun phoneVerificationListener(interactor: RootInteractor): LoginListener = interactor.LoginListenerImpl()

        @Expose
        fun mainApplication(activity: RibActivity): MainApplication = activity.application as MainApplication

        /**
         * Binds the interface to the implementation provided below, so LogoutListener and
         * LogoutListenerImpl resolve to one object within this scope; interceptorListener binds
         * InterceptorListener the same way.
         */
        @Expose
        fun logoutListener(impl: LogoutListenerImpl): LogoutListener = impl

        @Expose
        fun logoutListenerImpl() = LogoutListenerImpl()

        @Expose
        fun interceptorListener(impl: InterceptorListenerImpl): InterceptorListener = impl

        @Expose
        fun asyncPhotoUploader() = AsyncPhotoUploader()

        abstract fun dokit(): Dokit

        /**
         * EmptyCoroutineContext adds no dispatcher, job or other element of its own.
         */
        @Expose
        fun coroutineContext(): CoroutineContext = EmptyCoroutineContext

        abstract fun interactor(): RootInteractor

        abstract fun router(): RootRouter
    }
}
