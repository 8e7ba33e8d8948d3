/*
 * Declares the Motif scope for the settings screen and the factory methods that build its parts. A
 * StateStream starting from a default SettingsState and an empty EventStream are handed to a
 * ComposePresenter, whose composable renders SettingsView. view() then hosts that composable in a
 * ComposeView bound to the activity. router() and interactor() are left abstract, so the
 * implementing class must supply them itself.
 */
package com.dortaro.supply.mainmenu.settings

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.SettingsEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.uber.rib.core.ComposePresenter
import com.uber.rib.core.RibActivity
import motif.Scope

@Scope
interface SettingsScope {
    fun router(): SettingsRouter
    fun presenter(): ComposePresenter


    @motif.Objects
    abstract class Objects {

        /**
         * A new manager is built on every call; any caching is up to the scope implementation.
         */
        fun settingsEventsManager(): SettingsEventsManager = SettingsEventsManager()

        abstract fun router(): SettingsRouter

        abstract fun interactor(): SettingsInteractor


        fun stateStream(): StateStream<SettingsState> =
            StateStream(SettingsState())


        fun eventStream(): EventStream<SettingsEvent> =
            EventStream()

        fun presenter(
            stateStream: StateStream<SettingsState>,
            eventStream: EventStream<SettingsEvent>,
            supplyOneDataStoreController: SupplyOneDataStoreController,
        ): ComposePresenter =
            object : ComposePresenter() {
                // theme() is called inside the lambda, so it is evaluated each time this
                // composable runs, not once when the presenter is created.
                override val composable: @Composable () -> Unit = {
                    SettingsView(
                        stateStream = stateStream,
                        eventStream = eventStream,
                        theme = supplyOneDataStoreController.theme()
                    )
                }
            }


        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: ComposePresenter
        ): ComposeView {
            return ComposeView(parentViewGroup.context).apply {
                // Both owners are set before setContent so the composition can find the activity's
                // lifecycle and saved-state registry through the view tree.
                this.setViewTreeLifecycleOwner(activity)
                this.setViewTreeSavedStateRegistryOwner(activity)
                setContent {
                    // The view draws whatever composable the presenter supplies, so the presenter
                    // decides all of the screen's content.
                    presenter.composable()
                }
            }
        }
    }
}
