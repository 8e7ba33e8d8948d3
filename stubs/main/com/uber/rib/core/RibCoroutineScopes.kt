// Stand-in for the coroutineScope extension of later RIBs (rib-coroutines, 0.11+), which no registry
// here serves; it works on the real RIBs 0.10.1 scope providers (Interactor, Presenter).
package com.uber.rib.core

import com.uber.autodispose.OutsideScopeException
import com.uber.autodispose.ScopeProvider
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

private val scopes = WeakHashMap<ScopeProvider, CoroutineScope>()

/**
 * A main-thread scope that lives as long as the provider's current scope: for an interactor, until
 * it resigns active; for a presenter, until it unloads. Asked again after that, a new scope is made.
 */
val ScopeProvider.coroutineScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes[this]?.let { return it }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scopes[this] = scope
        val end = try {
            Completable.wrap(requestScope())
        } catch (e: OutsideScopeException) {
            Completable.complete()
        }
        val provider = this
        end.subscribe({ finish(provider, scope) }, { finish(provider, scope) })
        scope
    }

private fun finish(provider: ScopeProvider, scope: CoroutineScope) {
    synchronized(scopes) {
        if (scopes[provider] === scope) scopes.remove(provider)
    }
    scope.cancel()
}
