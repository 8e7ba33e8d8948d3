/*
 * A closed set of events: because the class is sealed, a when over it can cover every case without
 * an else branch.
 */
package com.dortaro.supply.earningsv2.detail

import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord

sealed class EarningsV2DetailEvent {
    object TapBackButton : EarningsV2DetailEvent()
    object HelpClicked: EarningsV2DetailEvent()
    object CloseHelpClicked: EarningsV2DetailEvent()
    /**
     * The only event carrying data, namely the tapped task record.
     */
    data class TaskClicked(val task: TaskInTransferRecord) : EarningsV2DetailEvent()
    object ClosePenalty: EarningsV2DetailEvent()
    object BottomSheetButtonClicked: EarningsV2DetailEvent()
    object BottomSheetDismissButtonClicked: EarningsV2DetailEvent()
}
