/*
 * Turns a TaskActions value into a ListBottomSheetItem with a default icon and label, and picks
 * the tint for any bottom sheet action. The icon and label lookups are exhaustive when expressions
 * over the sealed class, so a new TaskActions subclass fails to compile until it gets both here.
 * resolveColor accepts any ListBottomSheetAction, but only the cancel-type task actions get the
 * red fallback.
 */
package com.dortaro.suppply.ui.components.listbottomsheet

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.StringWrapper

object TaskBottomSheetActionBuilder {
    /**
     * A non-null text overrides the default label and is wrapped as plain text rather than a
     * string resource; passing null or omitting it falls back to getStringOf.
     */
    fun createListBottomSheetItem(
        action: TaskActions,
        text: String? = null,
    ): ListBottomSheetItem = ListBottomSheetItem(
        action = action,
        imageRes = getImageOf(action),
        text = if (text != null) StringWrapper.Text(text) else getStringOf(action),
    )

    /**
     * Several actions share an icon: Cancel, Unreserve and CancelTask all use the delete pin, and
     * Info and VehicleInfo both use the info icon.
     */
    private fun getImageOf(action: TaskActions): ImageResource.IntImage {
        return when (action) {
            is TaskActions.Cancel,
            is TaskActions.Unreserve,
            is TaskActions.CancelTask -> ImageResource.IntImage(R.drawable.ic_pin_delete__2_)
            is TaskActions.Info,
            is TaskActions.VehicleInfo -> ImageResource.IntImage(R.drawable.ic_info)
            is TaskActions.ReportBroken -> ImageResource.IntImage(R.drawable.ic_warning_triangle)
            is TaskActions.ReportMissing -> ImageResource.IntImage(R.drawable.ic_report_missing)
            is TaskActions.Restart -> ImageResource.IntImage(R.drawable.ic_refresh)
            is TaskActions.Ring -> ImageResource.IntImage(R.drawable.ic_bell)
            is TaskActions.UnlockBattery -> ImageResource.IntImage(R.drawable.ic_lock)
        }
    }

    /**
     * Unreserve gets the cancel-reservation label, while Cancel and CancelTask share the
     * cancel-task label.
     */
    private fun getStringOf(action: TaskActions): StringWrapper {
        return when (action) {
            is TaskActions.Cancel,
            is TaskActions.CancelTask -> StringWrapper.Res(R.string.cancel_task)
            is TaskActions.Info -> StringWrapper.Res(R.string.information)
            is TaskActions.ReportBroken -> StringWrapper.Res(R.string.report_broken)
            is TaskActions.ReportMissing -> StringWrapper.Res(R.string.report_missing)
            is TaskActions.Restart -> StringWrapper.Res(R.string.restart)
            is TaskActions.Ring -> StringWrapper.Res(R.string.ring)
            is TaskActions.UnlockBattery -> StringWrapper.Res(R.string.unlock_battery)
            is TaskActions.Unreserve -> StringWrapper.Res(R.string.cancel_reservation)
            is TaskActions.VehicleInfo -> StringWrapper.Res(R.string.information)
        }
    }

    /**
     * A colour from the action's tintColor always takes precedence, and the action type decides
     * only when getColor returns null. For example, an Unreserve with no tint resolves to limeRed
     * and a Ring to limePrimaryText. The function is Composable because it reads
     * MaterialTheme.colors.
     */
    @Composable
    fun resolveColor(action: ListBottomSheetAction): Color =
        ListBottomSheetAction.getColor(action.tintColor) ?: when (action) {
            is TaskActions.Cancel,
            is TaskActions.CancelTask,
            is TaskActions.Unreserve -> MaterialTheme.colors.limeRed
            else -> MaterialTheme.colors.limePrimaryText
        }
}
