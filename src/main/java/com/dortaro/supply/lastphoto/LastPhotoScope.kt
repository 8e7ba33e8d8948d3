/*
 * Declares the Motif scope for the last-photo screen, which exposes only router(). Its Objects
 * class holds factory methods for the presenter, its ComposeView, the event and state streams and
 * the events manager. Interactor and router are left abstract, so they are built from their
 * constructors instead.
 */
package com.dortaro.supply.lastphoto

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.LastPhotoEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface LastPhotoScope {
  fun router(): LastPhotoRouter

  @motif.Objects
  abstract class Objects {
    abstract fun interactor(): LastPhotoInteractor

    abstract fun router(): LastPhotoRouter

    /**
     * Named arguments map each input onto the presenter's constructor, and the streams come from
     * whatever the scope resolves rather than being created here.
     */
    fun presenter(
      stateStream: StateStream<LastPhotoState>,
      eventStream: EventStream<LastPhotoEvent>,
      supplyOneDataStoreController: SupplyOneDataStoreController
    ): LastPhotoPresenter {
      return LastPhotoPresenter(
        supplyOneDataStoreController = supplyOneDataStoreController,
        stateStream = stateStream,
        eventStream = eventStream
      )
    }

    fun view(
      parentViewGroup: ViewGroup,
      activity: RibActivity,
      presenter: LastPhotoPresenter,
    ): ComposeView {
      return ComposeView(parentViewGroup.context).apply {
        // The activity is set as lifecycle and saved-state owner on the view itself, so the
        // composition finds both owners on the ComposeView, whatever parent it is later added to.
        this.setViewTreeLifecycleOwner(activity)
        this.setViewTreeSavedStateRegistryOwner(activity)

        setContent {
          // All screen content comes from the presenter's composable, and the view only hosts it.
          presenter.composable()
        }
      }
    }

    fun eventStream(): EventStream<LastPhotoEvent> = EventStream()

    /**
     * The stream starts from LastPhotoState() defaults: not loading, an empty imageUrl, empty
     * lastGps and photoTaken, and no bottom-sheet data.
     */
    fun stateStream(): StateStream<LastPhotoState> = StateStream(LastPhotoState())

    fun lastPhotoEventsManager(): LastPhotoEventsManager = LastPhotoEventsManager()
  }
}
