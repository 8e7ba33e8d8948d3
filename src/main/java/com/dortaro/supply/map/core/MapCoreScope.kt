/*
 * Declares the Motif scope for the map core. Its child-scope methods create each child feature's
 * scope, passing in a parent view group and the values that child needs, and MapCoreRouter calls
 * them from its attach methods. The nested Objects class lists what this scope builds and which of
 * those objects child scopes may also use. Exposed objects are how child interactors receive
 * listeners bound to MapCoreInteractor and share the MapCoreState stream.
 */
package com.dortaro.supply.map.core

import android.view.ViewGroup
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.foundation.amplitude.setup.MapEventsManager
import com.dortaro.supply.foundation.amplitude.setup.TaskCounterEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.lastphoto.LastPhotoScope
import com.dortaro.supply.map.core.mapwrapper.InfoWindowAdapter
import com.dortaro.supply.map.core.ui.MapFilterBottomSheetViewProvider
import com.dortaro.supply.map.core.ui.MapSettingsBottomSheetProvider
import com.dortaro.supply.map.filter.MapFilterInteractor
import com.dortaro.supply.map.filter.MapFilterScope
import com.dortaro.supply.map.mdp.location.LocationMDPInteractor
import com.dortaro.supply.map.mdp.location.LocationMDPScope
import com.dortaro.supply.map.mdp.task.TaskMDPInteractor
import com.dortaro.supply.map.mdp.task.TaskMDPScope
import com.dortaro.supply.map.settings.MapSettingScope
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markmissing.MarkMissingScope
import com.dortaro.supply.taxForm.TaxFormScope
import com.dortaro.supply.vehicledetails.VehicleDetailsScope
import com.dortaro.suppply.ui.utils.BottomSheetStateListener
import javax.inject.Named
import motif.Expose
import motif.Scope

@Scope
interface MapCoreScope {
    fun presenter(): MapCorePresenter

    fun router(): MapCoreRouter

    fun taskMDPScope(): TaskMDPScope

    fun locationMDPScope(
        @Named("LocationMDPVehicleToken")
        vehicleToken: String,
        @Named("LocationMDPTaskToken")
        taskToken: String,
        @Named("LocationMDPIcon") locateIcon: MapIcon
    ): LocationMDPScope

    fun markBrokenScope(
        parentViewGroup: ViewGroup,
        @Named("MarkBrokenBikeID") bikeId: String
    ): MarkBrokenScope

    fun markMissingScope(
        parentViewGroup: ViewGroup,
        @Named("MarkMissingBikeID") bikeId: String
    ): MarkMissingScope

    fun taxFormScope(
        parentViewGroup: ViewGroup,
        @Named("TaxFormIsHardBlocker") isHardBlocker: Boolean,
    ): TaxFormScope

    fun vehicleDetailsScope(
        parentViewGroup: ViewGroup,
        @Named("VehicleDetailsBikeId")
        id: String,
        @Named("VehicleDetailsBikeTitle")
        title: String,
    ): VehicleDetailsScope

    fun filterScope(): MapFilterScope
    fun settingScope(parentViewGroup: ViewGroup): MapSettingScope

    fun lastPhotoScope(
        parentViewGroup: ViewGroup,
        @Named("LastPhotoBikeId") bikeId: String
    ): LastPhotoScope

    /**
     * Concrete methods construct their objects directly, while abstract ones are left for Motif to
     * build by constructor injection from this scope's other objects.
     */
    @motif.Objects
    abstract class Objects {
        /**
         * These providers are not exposed, so only objects in this scope, such as MapCoreRouter,
         * receive them.
         */
        fun filterViewProvider() = MapFilterBottomSheetViewProvider()

        fun settingsViewProvider() = MapSettingsBottomSheetProvider()

        /**
         * Exposed so that child scopes receive this bottom sheet state manager as their
         * BottomSheetStateListener.
         */
        @Expose
        fun bottomSheetStateListener(): BottomSheetStateListener<Unit> =
            MapCoreBottomSheetStateManager()

        /**
         * The stream starts from a default MapCoreState, and exposing it lets child scopes read
         * and update the same state.
         */
        @Expose
        fun mapCoreState(): StateStream<MapCoreState> = StateStream(MapCoreState())

        /**
         * The syntax interactor.TaskMDPListener() creates an inner-class instance tied to this
         * scope's MapCoreInteractor, so callbacks from the task provider child arrive at that
         * interactor.
         */
        @Expose
        fun taskMDPListener(interactor: MapCoreInteractor): TaskMDPInteractor.Listener {
            return interactor.TaskMDPListener()
        }

        @Expose
        fun locationMDPListener(interactor: MapCoreInteractor): LocationMDPInteractor.Listener {
            return interactor.LocationMDPListener()
        }

        /**
         * Follows the same inner-class pattern as the task listener, here for the filter child.
         */
        @Expose
        fun mapFilterListener(interactor: MapCoreInteractor): MapFilterInteractor.Listener {
            return interactor.MapFilterListener()
        }

        /**
         * This event stream is not exposed, so only objects within this scope can use it.
         */
        fun mapCoreEvent(): EventStream<MapCoreEvent> {
            return EventStream()
        }

        fun mapEventsManager() = MapEventsManager()

        fun taskCounterEventsManager() = TaskCounterEventsManager()

        /**
         * Exposed so that child scopes use this scope's info window adapter.
         */
        @Expose
        abstract fun infoWindowAdapter(): InfoWindowAdapter

        abstract fun interactor(): MapCoreInteractor

        /**
         * Exposed so that child scopes share this scope's map instance manager.
         */
        @Expose
        abstract fun mapInstanceManager(): MapInstanceManager

        abstract fun presenter(): MapCorePresenter

        abstract fun router(): MapCoreRouter
    }
}
