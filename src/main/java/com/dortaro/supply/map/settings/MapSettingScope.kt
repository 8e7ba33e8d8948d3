/*
 * Declares the Motif scope for map settings, exposing its router and presenter along with the
 * factories that build them. The state stream, seeded with a default MapSettingState, and the
 * event stream built here feed the presenter. The view factory wraps that presenter's composable
 * in a ComposeView tied to the activity.
 */
package com.dortaro.supply.map.settings

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface MapSettingScope {
    fun router(): MapSettingRouter
    fun presenter(): MapSettingPresenter

    @motif.Objects
    abstract class Objects {


        fun presenter(
            stateStream: StateStream<MapSettingState>,
            eventStream: EventStream<MapSettingEvent>
        ): MapSettingPresenter =
            MapSettingPresenter(stateStream, eventStream)

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: MapSettingPresenter
        ): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                // The activity is set as lifecycle and saved-state owner before setContent, so the
                // composition can find both owners once the view is attached.
                setViewTreeLifecycleOwner(activity)
                setViewTreeSavedStateRegistryOwner(activity)
                setContent {
                    presenter.composable()
                }
            }
        }

        fun eventStream(): EventStream<MapSettingEvent> = EventStream()
        fun stateStream(): StateStream<MapSettingState> = StateStream(MapSettingState())

        abstract fun router(): MapSettingRouter
        abstract fun interactor(): MapSettingInteractor

    }
}
