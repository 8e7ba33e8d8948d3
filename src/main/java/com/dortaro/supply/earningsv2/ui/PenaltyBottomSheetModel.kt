/*
 * Data for PenaltyBottomSheet: its subtitle text and list rows, each carrying a
 * TaskInTransferRecord.
 */
package com.dortaro.supply.earningsv2.ui

import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.suppply.ui.list.ListItemModel

data class PenaltyBottomSheetModel(
    val subtitle: String,
    val list: List<ListItemModel<TaskInTransferRecord>>
)
