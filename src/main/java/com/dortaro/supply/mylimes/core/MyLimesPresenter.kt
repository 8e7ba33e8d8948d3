/*
 * Turns tab metadata and per-tab responses into MyLimesState for the Compose view. Tab models live
 * in tabMap, keyed by tab type: updateTabInfo sets titles, updateTabData fills in one tab's
 * content, and presentTabs publishes the map and ends the loading state. Each update pushes a
 * fresh list copy of the map's values through stateStream, which the view reads along with the
 * event stream and the completed-task paging flow.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import com.dortaro.supply.app.datastore.theme
import com.dortaro.supply.app.network.response.mylimes.TabInfoResponse
import com.dortaro.supply.app.network.response.mylimes.TabResponse
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.supply.mylimes.model.TasksTabModel
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.uber.rib.core.ComposePresenter
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow

class MyLimesPresenter(
    private val supplyOneDataStoreController: SupplyOneDataStoreController,
    private val iBottomBarViewProvider: IBottomBarViewProvider,
    private val stateStream: StateStream<MyLimesState>,
    private val eventStream: EventStream<MyLimesEvent>,
    @Named("CompletedTaskPagingFlow")
    completedTaskPagingFlow: MutableStateFlow<PagingData<TasksListItem>>
) : ComposePresenter(){

    /**
     * The theme is read from the data store controller each time this lambda runs, and the view
     * gets the same streams and paging flow that this presenter holds.
     */
    private val myLimesView: @Composable () -> Unit = {
        MyLimesView(
            supplyOneDataStoreController.theme(),
            iBottomBarViewProvider,
            stateStream,
            eventStream,
            completedTaskPagingFlow
        )
    }

    override val composable: @Composable () -> Unit = myLimesView

    /**
     * Insertion order sets the tab order: a tab keeps the position where it was first added,
     * because reassigning an existing key in a LinkedHashMap does not move it.
     */
    internal val tabMap = LinkedHashMap<String, TasksTabModel>()

    fun updateTabInfo(tabInfo: TabInfoResponse) {
        // Renames tabs already in the map and adds the ones not loaded yet, in tab-info order, so
        // their titles are kept for when their data arrives; a null type is skipped.
        tabInfo.tabs.forEach { rawTab ->
            rawTab.type?.let { tabName ->
                val sTab = tabMap[tabName]
                // A tab that already has data and is then renamed keeps its header and sections,
                // since only the title is copied over.
                tabMap[tabName] = sTab?.copy(
                    title = rawTab.title
                ) ?: TasksTabModel(tabName, rawTab.title)
            }
        }
        stateStream.applyState {
            // A null title in the tab info keeps the title already in the state.
            it.copy(
                title = tabInfo.title ?: it.title,
                // remove previous tabs
                tabData = ArrayList(tabMap.values)
            )
        }
    }

    fun updateTabData(tabName: String, tabResponse: TabResponse) {
        // The stored title is read and the entry replaced under the map's lock, so the fallback
        // title comes from the same entry being overwritten.
        synchronized(tabMap) {
            tabMap[tabName] = generateTab(tabResponse, tabMap[tabName]?.title, tabName)
        }

        // isTabLoading is left unchanged here; only presentTabs clears it.
        stateStream.applyState {
            it.copy(
                // remove previous tabs
                tabData = ArrayList(tabMap.values)
            )
        }
    }

    fun presentTabs() {
        stateStream.applyState {
            it.copy(
                // remove previous tabs
                tabData = ArrayList(tabMap.values),
                isTabLoading = false
            )
        }
    }

    fun updateRequestId(id: String) {
        // The id goes straight to the bottom bar provider; this presenter does not keep it.
        iBottomBarViewProvider.updateRequestId(id)
    }

    // Builds a tab model; the response's own title wins over the given fallback title.
    private fun generateTab(rawTab: TabResponse, defaultTitle: String?, tabName: String): TasksTabModel {
        // Each section is mapped to its own list, and the lists are joined into one flat item list
        // in section order.
        return TasksTabModel(
            tabName,
            rawTab.tabTitle ?: defaultTitle,
            rawTab.tabHeader?.text,
            rawTab.sections.map { generateSection(it) }.flatten()
        )
    }

}
