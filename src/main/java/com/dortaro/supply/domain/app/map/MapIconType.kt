/*
 * Lists the kinds of map pin, each with a type string. fromString matches that string exactly and
 * is case-sensitive, so "hotspot" gives UNKNOWN, as does null.
 */
package com.dortaro.supply.domain.app.map

enum class MapIconType(val type: String) {
    CHARGE_TASK("ScooterChargeTask"),
    RETRIEVAL_TASK("VehicleRetrievalTask"),
    DEPLOY_TASK("VehicleDeployTask"),
    SWAP_TASK("BatterySwapTask"),
    MOVE_TASK("VehicleMoveTask"),
    REBALANCE_TASK("VehicleRebalanceTask"),
    REPAIR_TASK("OnsiteRepairTask"),
    HOTSPOT("Hotspot"),
    DROPSPOT("Dropspot"),
    WAREHOUSE("Warehouse"),
    SWAP_STATION("SwapStation"),
    PARKING_SPOT("ParkingSpot"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(type: String?): MapIconType {
            return values().find { type == it.type } ?: UNKNOWN
        }
    }
}
