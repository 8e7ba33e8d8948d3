/*
 * Declares the Motif scope for the earnings detail screen, which exposes the router and presenter
 * to its parent. Objects lists what the scope builds. The router, interactor, presenter and events
 * manager are abstract entries, and the scope implementation builds them by constructor. The
 * Compose view, the state stream seeded with a default EarningsV2DetailState, and a new event
 * stream come from the concrete factory methods.
 */
package com.dortaro.supply.earningsv2.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.amplitude.setup.EarningsV2DetailEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface EarningsV2DetailScope {

  // Dependencies accessible directly from the component interface
  fun router(): EarningsV2DetailRouter

  fun presenter(): EarningsV2DetailPresenter

  @motif.Objects
  abstract class Objects {

    abstract fun router(): EarningsV2DetailRouter

    abstract fun interactor(): EarningsV2DetailInteractor

    abstract fun presenter(): EarningsV2DetailPresenter

    abstract fun eventManager(): EarningsV2DetailEventsManager

    fun view(
      parentViewGroup: ViewGroup,
      activity: RibActivity,
      presenter: EarningsV2DetailPresenter,
    ): ComposeView {
      // The view only borrows the parent's context. It is never added to parentViewGroup here, so
      // attaching it is left to whoever receives it.
      val context: Context = parentViewGroup.context
      val composeView = ComposeView(context)

      // Attach the activity as lifecycle and saved-state owner of the compose view
      val view = composeView as View
      // Compose reads these owners from the view tree when the view composes, so both are set
      // before setContent. Either cast throws ClassCastException if the activity does not
      // implement that interface.
      view.setViewTreeLifecycleOwner(activity as LifecycleOwner)
      view.setViewTreeSavedStateRegistryOwner(activity as SavedStateRegistryOwner)

      composeView.setContent { presenter.composable() }
      return composeView
    }

    fun stateStream(): StateStream<EarningsV2DetailState> {
      // Each call returns a new stream starting at the default state. The scope caches one result,
      // so every holder of the stream sees the same state.
      return StateStream(EarningsV2DetailState())
    }

    fun eventStream(): EventStream<EarningsV2DetailEvent> {
      return EventStream()
    }
  }
}
