/*
 * Shared internal constants for the map UI: string keys for the task, dropspot, swap station,
 * parking spot and hotspot marker icons, a default zoom level of 15 as a Float, and a refresh
 * distance threshold of 10.0.
 */
package com.dortaro.supply.map.core.ui

internal const val MAP_SWAP_TASK_ICON = "map_swap_task"
internal const val MAP_CHARGE_TASK_ICON = "map_charge_task"
internal const val MAP_REPAIR_TASK_ICON = "map_repair_task"
internal const val MAP_RETRIEVAL_TASK_ICON = "map_retrieval_task"
internal const val MAP_MOVE_TASK_ICON = "map_move_task"
internal const val MAP_DEPLOY_TASK_ICON = "map_deploy_task"
internal const val MAP_DROPSPOT_ICON = "map_dropspot"
internal const val MAP_SWAPSTATION_ICON = "map_swap_station"
internal const val MAP_PARKING_SPOT_ICON = "map_parking_spot"
internal const val MAP_HOTSPOT_ICON = "map_hotspot"
internal const val DEFAULT_ZOOM_LEVEL = 15f
internal const val REFRESH_DISTANCE_THRESHOLD = 10.0
