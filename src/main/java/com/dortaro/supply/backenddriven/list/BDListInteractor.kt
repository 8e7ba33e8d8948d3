/*
 * Drives the list screen once it becomes active: it first copies the injected page into the shared
 * state stream, then collects events from the shared event stream on the interactor's coroutine
 * scope. A hardware back press, through the screen stack's child listener, and a back click event
 * both end in the router popping the screen stack.
 */
package com.dortaro.supply.backenddriven.list

import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.foundation.platform.rib.ribs.LimeInteractor
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.uber.rib.core.Bundle
import com.uber.rib.core.coroutineScope

import javax.inject.Named

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BDListInteractor(
    presenter: BDListPresenter,
    private val stateStream: StateStream<BDListState>,
    private val eventStream: EventStream<BDListEvent>,
    @Named("BDListList") private val list: BDListPage,
) : LimeInteractor<BDListPresenter, BDListRouter>(presenter) {

    override val childListener: ScreenStack.ChildListener = object : ScreenStack.ChildListener {
        // Always returns true after popping, reporting the press as handled.
        override fun onBackPressed(): Boolean {
            router.goBack()
            return true
        }
    }

    override fun didBecomeActive(savedInstanceState: Bundle?) {
        super.didBecomeActive(savedInstanceState)
        // The page is in the state before any event handling starts.
        initStates()
        registerEvents()
    }

    private fun initStates() {
        // Copying keeps every other field, so placeHolder stays at its current value (true by
        // default) and only the model changes.
        stateStream.applyState { it.copy(model = list) }
    }

    private fun registerEvents() {
        // The `when` has one branch because BackClicked is the only event type.
        eventStream.observe().onEach {
            when (it) {
                BDListEvent.BackClicked -> handleBackClicked()
            }
        }.launchIn(coroutineScope)
    }


    private fun handleBackClicked() {
        router.goBack()
    }

}
