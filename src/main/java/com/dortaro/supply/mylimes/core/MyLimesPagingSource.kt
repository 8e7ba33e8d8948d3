/*
 * Loads completed tasks page by page for Paging, sending the key to the server as the offset and
 * flattening each response's sections into list items. Each raw response is also emitted on
 * resultFlow. Titles seen on earlier loads are remembered so each section header is added only
 * once, and all requests share an end time fixed at construction.
 */
package com.dortaro.supply.mylimes.core

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.network.response.mylimes.TabResponse
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.suppply.ui.utils.TimeUtil

import java.io.IOException
import java.util.Date

import kotlinx.coroutines.flow.MutableSharedFlow

class MyLimesPagingSource(
    private val networkManager: SupplyNetworkManager
) : PagingSource<Int, TasksListItem>() {

    /**
     * Default shared flow with no replay: with no collector an emitted response is dropped,
     * otherwise load suspends until the collectors take it.
     */
    val resultFlow = MutableSharedFlow<TabResponse>()
    var limit: Int = 10
    /**
     * Shared by every load of this instance; a section whose title is null is never recorded.
     */
    val sectionTitles = mutableSetOf<String>()
    private val endTime: String

    init {
        val endDate = Date(System.currentTimeMillis())
        endTime = TimeUtil.getTimeInISO8601(
            endDate
        )
    }

    override fun getRefreshKey(state: PagingState<Int, TasksListItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // A page whose nextKey is 20 gives refresh key 19; with no anchor, no page or no
            // nextKey the key is 0.
            anchorPage?.nextKey?.minus(1) ?: 0
        } ?: 0
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TasksListItem> {
        val pageIndex = params.key ?: 0

        val response = try {
            networkManager.service.fetchMyTasksCompleted(
                endTime,
                limit,
                pageIndex
            )
        } catch (e: IOException) {
            return LoadResult.Error(e)
        }

        // Publish the raw response to observers
        response.body()?.let {
            resultFlow.emit(it)
        }

        // A response without a body gives no sections and zero items, so the page is empty and
        // paging ends.
        val sections = response.body()?.sections ?: emptyList()
        var items = 0
        response.body()?.sections?.forEach { section ->
            items += section.items.size
        }

        val nextOffset = response.body()?.pagingInfo?.nextBatchOffset

        val dataList = mutableListOf<TasksListItem>()
        for (section in sections) {
            if (!sectionTitles.contains(section.title)) {
                dataList.addAll(generateSectionTitle(section))
            }
            dataList.addAll(generateSectionItems(section))
            section.title?.let { sectionTitles.add(it) }
        }

        // Only forward loading is supported; paging stops when a response holds no items, even if
        // it gives an offset.
        return LoadResult.Page(
            data = dataList,
            prevKey = null,
            nextKey = if (items == 0) null else nextOffset
        )
    }

}
