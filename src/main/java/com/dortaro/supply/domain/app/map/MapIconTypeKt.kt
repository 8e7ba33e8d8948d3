/*
 * Returns true only for the seven task kinds; hotspots, dropspots, warehouses, stations, parking
 * spots and UNKNOWN give false.
 */
@file:JvmName("MapIconTypeKt")

package com.dortaro.supply.domain.app.map

fun MapIconType.isTask(): Boolean {
    return this == MapIconType.CHARGE_TASK ||
        this == MapIconType.RETRIEVAL_TASK ||
        this == MapIconType.DEPLOY_TASK ||
        this == MapIconType.REBALANCE_TASK ||
        this == MapIconType.REPAIR_TASK ||
        this == MapIconType.SWAP_TASK ||
        this == MapIconType.MOVE_TASK
}
