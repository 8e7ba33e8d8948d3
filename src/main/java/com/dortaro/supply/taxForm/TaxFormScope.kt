/*
 * Wires the tax form's objects with Motif: the scope exposes the presenter and router, and the
 * Objects class lists types Motif builds from their constructors alongside factory methods for the
 * rest. The event and state streams created here are passed into the presenter and from there into
 * the view, so both see the same instances. The view factory takes the presenter as a parameter,
 * so the presenter is built first and its composable becomes the ComposeView's content.
 */
package com.dortaro.supply.taxForm

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.TaxFormEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.taxForm.mapper.TaxFormMapper
import com.dortaro.supply.taxForm.useCases.FetchTaxFormUseCase
import com.dortaro.supply.taxForm.useCases.SubmitTaxFormUseCase
import com.dortaro.supply.taxForm.useCases.TaxFormUseCases
import com.uber.rib.core.RibActivity

import motif.Scope

@Scope
interface TaxFormScope {
    fun presenter(): TaxFormPresenter
    fun router(): TaxFormRouter

    @motif.Objects
    abstract class Objects {
        abstract fun interactor(): TaxFormInteractor
        abstract fun router(): TaxFormRouter
        abstract fun taxFormUseCases(): TaxFormUseCases
        abstract fun fetchTaxFormUseCase(): FetchTaxFormUseCase
        abstract fun submitTaxFormUseCase(): SubmitTaxFormUseCase
        abstract fun taxFormMapper(): TaxFormMapper
        fun presenter(
            supplyOneDataStoreController: SupplyOneDataStoreController,
            stateStream: StateStream<TaxFormState>,
            eventStream: EventStream<TaxFormEvent>,
        ): TaxFormPresenter {
            return TaxFormPresenter(
                supplyOneDataStoreController = supplyOneDataStoreController,
                stateStream = stateStream,
                eventStream = eventStream,
            )
        }

        fun view(
            parentViewGroup: ViewGroup,
            activity: RibActivity,
            presenter: TaxFormPresenter,
        ): ComposeView {
            return parentViewGroup.context.let { context ->
                ComposeView(context).apply {
                    // The activity provides the lifecycle and saved-state owners a ComposeView
                    // needs once attached; without them composition throws when the view is
                    // attached to a window.
                    this.setViewTreeLifecycleOwner(activity)
                    this.setViewTreeSavedStateRegistryOwner(activity)
                    setContent {
                        presenter.composable()
                    }
                }
            }
        }

        fun eventStream() = EventStream<TaxFormEvent>()
        /**
         * Seeding with a default TaxFormState gives subscribers a value before any update is
         * pushed.
         */
        fun stateStream() = StateStream<TaxFormState>(TaxFormState())
        fun taxFormEventsManager() = TaxFormEventsManager()
    }
}
