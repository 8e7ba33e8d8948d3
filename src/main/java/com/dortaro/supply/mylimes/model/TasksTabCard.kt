/*
 * Models the cards of a tasks tab, each passing a string id to the sealed base. A TaskCard uses
 * its taskId as that id. MapInfoCard and BatteryCard take the hash code of their view model.
 * Action maps raw strings onto a small set of task states.
 */
package com.dortaro.supply.mylimes.model

import com.dortaro.suppply.ui.components.taskcard.TaskCardViewModel

sealed class TasksTabCard(val id: String) {

    data class TaskCard(
        val taskId: String,
        val bikeId: String,
        val bikePlateNumber: String,
        val latitude: Double,
        val longitude: Double,
        val batteryPercentage: Double,
        val bottomSheetActions: List<String>,
        val action: String,
        val viewModel: TaskCardViewModel
    ) : TasksTabCard(taskId)

    /**
     * Two map-info cards share an id only when their view models have equal hash codes.
     */
    data class MapInfoCard(
        val viewModel: TaskCardViewModel
    ) : TasksTabCard(viewModel.hashCode().toString())

    data class BatteryCard(
        val viewModel: TaskCardViewModel
    ) : TasksTabCard(viewModel.hashCode().toString())

    enum class Action(val string: String) {
        ONGOING("ongoing_task"),
        RESERVED("reserved_time"),
        COMPLETED("completed_task"),
        UNKNOWN("unknown");

        companion object {
            fun fromString(string: String?): Action {
                // Matching is exact and case-sensitive, so null, "Ongoing_task" or any unlisted
                // string all give UNKNOWN.
                return values().find { string == it.string } ?: UNKNOWN
            }
        }
    }
}
