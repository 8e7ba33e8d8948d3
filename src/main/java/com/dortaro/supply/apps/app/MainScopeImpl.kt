/*
 * Implements MainScope by delegating each dependency to the supplied MainDependencies and building
 * RootScope children on demand. The only state is the context slot, which is filled lazily, once,
 * from the Objects factory. Every other accessor calls through to the provider on each use, so
 * whether instances are shared is up to that provider.
 */
package com.dortaro.supply.apps.app

import android.content.Context
import android.view.ViewGroup
import com.dortaro.apm.LimeApm
import com.dortaro.supply.app.datastore.OneAppStorageManager
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.interceptors.InterceptorListenerImpl
import com.dortaro.supply.app.network.interceptors.SessionManager
import com.dortaro.supply.app.protodatastore.SupplyExperimentDataStoreController
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.apps.app.root.RootScope
import com.dortaro.supply.apps.app.root.RootScopeImpl
import com.dortaro.supply.debug.network.DebugNetworkInterceptor
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import motif.ScopeImpl
import motif.internal.None

@ScopeImpl(
    scope = MainScope::class,
    children = [RootScope::class],
    dependencies = MainScope.MainDependencies::class
)
class MainScopeImpl(
    private val dependencies: MainScope.MainDependencies
) : MainScope {

    /**
     * A concrete private subclass is needed because MainScope.Objects is abstract; it is used only
     * to compute the context.
     */
    private val objects: MainScope.Objects = MainScopeImpl.Objects()
    @Volatile private var context: Any = None.NONE

    /**
     * Builds a new RootScopeImpl on every call. Its dependency object forwards back into this
     * scope, so the child reads the cached context and the provider-supplied managers through this
     * scope.
     */
    override fun rootScope(ribActivity: RibActivity, parentViewGroup: ViewGroup): RootScope {
        return RootScopeImpl(object : RootScopeImpl.Dependencies {

            override fun context(): Context {
                return this@MainScopeImpl.context()
            }

            override fun ribActivity(): RibActivity {
                // The activity and view group come from this call's arguments, not from
                // MainDependencies.
                return ribActivity
            }

            override fun viewGroup(): ViewGroup {
                return parentViewGroup
            }

            override fun limeApm(): LimeApm {
                return this@MainScopeImpl.limeApm()
            }

            override fun oneAppStorageManager(): OneAppStorageManager {
                return this@MainScopeImpl.oneAppStorageManager()
            }

            override fun supplyNetworkManager(): SupplyNetworkManager {
                return this@MainScopeImpl.supplyNetworkManager()
            }

            override fun interceptorListenerImpl(): InterceptorListenerImpl {
                return this@MainScopeImpl.interceptorListenerImpl()
            }

            override fun sessionManager(): SessionManager {
                return this@MainScopeImpl.sessionManager()
            }

            override fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController {
                return this@MainScopeImpl.supplyExperimentDataStoreController()
            }

            override fun supplyOneDataStoreController(): SupplyOneDataStoreController {
                return this@MainScopeImpl.supplyOneDataStoreController()
            }

            override fun debugNetworkInterceptor(): DebugNetworkInterceptor {
                return this@MainScopeImpl.debugNetworkInterceptor()
            }

            override fun moshi(): Moshi {
                return this@MainScopeImpl.moshi()
            }
        })
    }

    private class Objects : MainScope.Objects()

    /**
     * Returns this same instance, typed as the scope interface.
     */
    fun mainScope(): MainScope {
        return this
    }

    fun context(): Context {
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the second
        // check inside synchronized stops two first-time callers from each computing and storing a
        // value.
        if (this.context === None.NONE) {
            synchronized(this) {
                if (this.context === None.NONE) {
                    val context1 = this.objects.context(this.applicationContextContext())
                    this.context = context1
                }
            }
        }
        // Once the block has run, the slot holds the Context produced by objects.context, so the
        // cast succeeds.
        return this.context as Context
    }

    /**
     * Returns the raw application context from the provider; context() passes it through Objects
     * and caches the result.
     */
    fun applicationContextContext(): Context {
        return this.dependencies.context()
    }

    fun debugNetworkInterceptor(): DebugNetworkInterceptor {
        return this.dependencies.debugNetworkInterceptor()
    }

    fun interceptorListenerImpl(): InterceptorListenerImpl {
        return this.dependencies.interceptorListenerImpl()
    }

    fun sessionManager(): SessionManager {
        return this.dependencies.sessionManager()
    }

    fun supplyExperimentDataStoreController(): SupplyExperimentDataStoreController {
        return this.dependencies.supplyExperimentDataStoreController()
    }

    fun supplyOneDataStoreController(): SupplyOneDataStoreController {
        return this.dependencies.supplyOneDataStoreController()
    }

    fun limeApm(): LimeApm {
        return this.dependencies.limeApm()
    }

    fun oneAppStorageManager(): OneAppStorageManager {
        return this.dependencies.oneAppStorageManager()
    }

    fun moshi(): Moshi {
        return this.dependencies.moshi()
    }

    fun supplyNetworkManager(): SupplyNetworkManager {
        return this.dependencies.supplyNetworkManager()
    }
}
