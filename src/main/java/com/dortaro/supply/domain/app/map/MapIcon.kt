/*
 * Holds one map pin: its type, coordinates, radius, optional reservation expiry, vehicle and
 * badges. It can also carry another MapIcon in additional, plus optional BottomSheet data.
 */
package com.dortaro.supply.domain.app.map

import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskPriority
import com.dortaro.supply.domain.app.task.VehicleType

data class MapIcon(
    val token: String,
    val type: MapIconType,
    val text: String?,
    val priority: TaskPriority?,
    val latitude: Double,
    val longitude: Double,
    val reservationExpireAt: Long?,
    val vehicleType: VehicleType,
    val radius: Double,
    val badges: List<TaskBadgeType> = listOf(),
    val bottomSheet: BottomSheet? = null,
    val additional: MapIcon? = null,
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it, and copy
     * resets it to true.
     */
    var isVisible: Boolean = true

    interface BottomSheet
}
