/*
 * Holds what the vehicle details screen shows: the selected tab, the list scroll position, a
 * loading flag, the title, the list rows, and the repair details and image URLs.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() keeps the same tabIndex and lazyListState objects.
 */
data class VehicleDetailsState(
    val tabIndex: MutableState<Int> = mutableStateOf(value = 0),
    val lazyListState: LazyListState = LazyListState(),
    val isLoading: Boolean = false,
    val title:String = "",
    val listData: List<ListData> = emptyList(),
    val repairedParts: String? = null,
    val repairedTime: String? = null,
    val repairedReason: String? = null,
    val repairedDescription: String? = null,
    val repairedImage: String? = null,
    val fullScreenImageUrl: String? = null,
)
