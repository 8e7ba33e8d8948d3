/*
 * Drives the update screen. When it becomes active, it puts the presenter's composable into the
 * router's ComposeView and listens on the event stream. Update button clicks are passed on to the
 * router.
 */
package com.dortaro.supply.update

import com.dortaro.supply.foundation.platform.rib.EventStream
import com.uber.rib.core.BasicInteractor
import com.uber.rib.core.Bundle
import com.uber.rib.core.ComposePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateInteractor(
    presenter: ComposePresenter,
    private val eventStream: EventStream<UpdateEvent>,
) : BasicInteractor<ComposePresenter, UpdateRouter>(presenter) {
    private var eventJob: Job? = null

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        router.view.setContent {
            presenter.composable()
        }
        // Cancelling any earlier job keeps a repeated activation from collecting each event twice.
        eventJob?.cancel()
        // This scope is not tied to the interactor, so the collector runs on the main thread until
        // willResignActive cancels it.
        eventJob = CoroutineScope(Dispatchers.Main).launch {
            eventStream.observe().collect { event ->
                when (event) {
                    UpdateEvent.UpdateButtonClicked -> {
                        router.updateApp()
                    }
                }
            }
        }
    }

    override fun willResignActive() {
        eventJob?.cancel()
        eventJob = null
        super.willResignActive()
    }
}
