/*
 * Declares a Motif scope that is built from a MainDependencies provider and opens one RootScope
 * child for each activity and view group. Its Objects class supplies the application context, and
 * the @Expose marks make those objects and dependencies visible to child scopes.
 */
package com.dortaro.supply.apps.app

import android.content.Context
import android.view.ViewGroup
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.dortaro.apm.LimeApm
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.datastore.SupplyExperimentManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.apps.app.root.RootScope
import com.dortaro.supply.debug.network.DebugNetworkInterceptor
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import motif.Creatable
import motif.Expose
import motif.Scope

@Scope
interface MainScope : Creatable<MainScope.MainDependencies> {
    /**
     * Each call yields a new child scope bound to the given activity and parent view group, and
     * the activity is exposed further down.
     */
    fun rootScope(
        @Expose ribActivity: RibActivity,
        parentViewGroup: ViewGroup
    ): RootScope

    @motif.Objects
    abstract class Objects {

        @Expose
        fun context(@ApplicationContext context: Context) = context
    }

    /**
     * Lists everything the creator of the scope must supply; the scope builds none of these
     * itself.
     */
    interface MainDependencies {
        @ApplicationContext
        fun context(): Context

        @Expose
        fun debugNetworkInterceptor(): DebugNetworkInterceptor

        @Expose
        fun dataStore(): DataStore<Preferences>

        @Expose
        fun interceptorListenerImpl(): InterceptorListenerImpl

        @Expose
        fun sessionManager(): SessionManager

        @Expose
        fun oneAppStorageManager(): OneAppStorageManager

        @Expose
        fun supplyNetworkManager(): SupplyNetworkManager

        @Expose
        fun supplyExperimentManager(): SupplyExperimentManager

        @Expose
        fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController

        @Expose
        fun supplyOneDataStoreController(): SupplyOneDataStoreController

        @Expose
        fun limeApm(): LimeApm

        @Expose
        fun moshi(): Moshi
    }
}
