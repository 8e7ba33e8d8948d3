/*
 * Declares the Motif dependency graph for the My Limes screen. It exposes the router and presenter
 * and creates child scopes for mark broken, mark missing and cancel task, each given the parent
 * view group and a named id. Objects lists what this scope provides: abstract entries are built by
 * Motif from their constructors, and the others are created here.
 */
package com.dortaro.supply.mylimes.core

import android.view.ViewGroup
import androidx.paging.PagingData
import com.dortaro.supply.canceltask.CancelTaskScope
import com.dortaro.supply.foundation.amplitude.setup.MyLimesEventsManager
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.markbroken.MarkBrokenScope
import com.dortaro.supply.markmissing.MarkMissingScope
import com.dortaro.supply.mylimes.model.TasksListItem
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow
import motif.Scope

@Scope
interface MyLimesScope {

    fun router(): MyLimesRouter

    fun presenter(): MyLimesPresenter

    fun markBrokenScope(
        parentViewGroup: ViewGroup,
        @Named("MarkBrokenBikeID") bikeId: String
    ): MarkBrokenScope

    fun markMissingScope(
        parentViewGroup: ViewGroup,
        @Named("MarkMissingBikeID") bikeId: String
    ): MarkMissingScope

    fun cancelTaskScope(
        parentViewGroup: ViewGroup,
        @Named("CancelTaskID") taskId: String
    ): CancelTaskScope

    @motif.Objects
    abstract class Objects {

        abstract fun interactor(): MyLimesInteractor

        abstract fun presenter(): MyLimesPresenter

        abstract fun router(): MyLimesRouter

        /**
         * Starts from a default MyLimesState, and the presenter and view share this one stream
         * within the scope.
         */
        fun stateStream(): StateStream<MyLimesState> = StateStream(
            default = MyLimesState()
        )

        /**
         * The name must match the qualifier on the presenter's constructor parameter; the flow
         * holds empty paging data until something emits into it.
         */
        @Named("CompletedTaskPagingFlow")
        fun completedTaskPagingFlow(): MutableStateFlow<PagingData<TasksListItem>> =
            MutableStateFlow(PagingData.empty())

        abstract fun myLimesPagingSource(): MyLimesPagingSource

        fun myLimesEventManager(): MyLimesEventsManager = MyLimesEventsManager()

        fun myLimesEventStream(): EventStream<MyLimesEvent> = EventStream()

    }
}
