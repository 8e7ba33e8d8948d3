/*
 * Turns RIB attach and detach events into a stream of Screen records, each named after a router's
 * class and stamped with the current time. In init it subscribes to the global RibEvents stream
 * and drops any event whose parent is a MapCoreRouter. When the parent is a HomeRouter, it follows
 * that router's activeChildRib flow and emits the home router on each change. Otherwise it emits
 * the attached router, or on detach the parent router. Consumers read screenFlow, and stop ends
 * both subscriptions.
 */
package com.dortaro.supply.apps.app

import com.dortaro.apm.Screen
import com.dortaro.apm.ScreenLogger
import com.dortaro.supply.home.HomeRouter
import com.dortaro.supply.map.core.MapCoreRouter
import com.uber.rib.core.RibEventType
import com.uber.rib.core.RibEvents
import com.uber.rib.core.Router
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SupplyRibScreenLogger : ScreenLogger {
  /**
   * Only one home-router follow is kept, so a newer HomeRouter event replaces the earlier one.
   */
  private var homeRouterSubscription: Job? = null
  /**
   * With no replay or buffer, screens emitted while nothing collects screenFlow are dropped, and
   * emit suspends until the current collectors take the value.
   */
  private val screenSharedFlow = MutableSharedFlow<Screen>()
  private var ribEventDisposable: Disposable? = null

  init {
    ribEventDisposable = RibEvents.getInstance().events
      .subscribe { ribEvent ->
        if (ribEvent.parentRouter is MapCoreRouter) {
          // Events coming from within the map core are not tracked.
          return@subscribe
        }
        if (ribEvent.eventType === RibEventType.ATTACHED) {
          if (ribEvent.parentRouter is HomeRouter) {
            handleHomeRouter(ribEvent.parentRouter as HomeRouter)
          } else {
            // The RxJava callback cannot suspend, so each emit runs in its own coroutine on a
            // fresh main-thread scope.
            MainScope().launch {
              emitEventForRouter(ribEvent.router)
            }
          }
        } else if (ribEvent.eventType === RibEventType.DETACHED) {
          // On detach the parent is reported, because it is the RIB that is visible again; an
          // event with a null parent emits nothing.
          val parentRouter = ribEvent.parentRouter
          if (parentRouter is HomeRouter) {
            handleHomeRouter(parentRouter as HomeRouter)
          } else if (parentRouter != null) {
            MainScope().launch {
              emitEventForRouter(ribEvent.parentRouter!!)
            }
          }
        }
      }
  }

  private fun handleHomeRouter(homeRouter: HomeRouter) {
    // Cancelling first keeps two HomeRouter flows from both emitting screens.
    homeRouterSubscription?.cancel()
    homeRouterSubscription = null
    homeRouterSubscription = homeRouter.activeChildRib
      // Emit the home router each time its active child changes
      .onEach { _ ->
        emitEventForRouter(homeRouter)
      }
      .launchIn(MainScope())
  }

  suspend fun emitEventForRouter(router: Router<*>) {
    // The router's class name is used as the screen name
    val name = router.javaClass.simpleName
    val eventTime = System.currentTimeMillis()
    screenSharedFlow.emit(Screen(name, eventTime, null))
  }

  override fun screenFlow(): Flow<Screen> = screenSharedFlow

  /**
   * Coroutines already launched for single events are not tied to these handles and still finish
   * their emit.
   */
  fun stop() {
    homeRouterSubscription?.cancel()
    homeRouterSubscription = null
    ribEventDisposable?.dispose()
  }
}
