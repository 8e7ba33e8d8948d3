/*
 * Models a stacked card that lists batteries to scan, where each battery can carry up to two
 * optional button actions whose action type is parsed from a string code.
 */
package com.dortaro.suppply.ui.components.taskcard.taskcardgroup

import com.dortaro.suppply.ui.model.ImageResource

data class BatteryCardModel(
    override val id: String,
    val isStacked: Boolean = true,
    val icon: ImageResource,
    val batteries: ArrayList<Battery>,
    val title: String,
    val subtitle: String,
    val state: TaskCardState
) : OneScannerModel() {
    data class Battery(
        val id: String,
        val scanCode: String,
        val message: String,
        val primaryAction: ButtonAction?,
        val secondAction: ButtonAction?
    )

    data class ButtonAction(
        val message: String,
        val action: Action
    )

    enum class Action(val type: String) {
        DROPOFF("battery_dropoff"),
        PICKUP("battery_pickup"),
        NULL("");

        companion object {
            /**
             * Returns the constant whose type code exactly matches str (case-sensitive); null or
             * unmatched input falls back to NULL instead of throwing.
             */
            fun fromString(str: String?): Action {
                return Action.values().find { action ->
                    action.type == str
                } ?: NULL
            }
        }
    }

}
