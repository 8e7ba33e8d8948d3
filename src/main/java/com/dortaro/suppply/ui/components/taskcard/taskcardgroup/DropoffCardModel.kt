/*
 * Models a drop-off card that groups tasks under one destination id and type; each task also
 * carries its own destination fields and capacity, plus a card state and icon.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import com.dortaro.suppply.ui.model.ImageResource

data class DropoffCardModel(
    override val id: String,
    val isStacked: Boolean = true,
    val destinationId: String,
    val destinationType: String,
    val tasks: ArrayList<Task>,
    val state: TaskCardState
) : OneScannerModel() {
    data class Task(
        val plateNumber: String,
        val taskId: String,
        val code: String,
        val destinationId: String,
        val destinationType: String,
        val destinationCapacity: Int,
        val state: TaskCardState,
        val icon: ImageResource
    )
}
