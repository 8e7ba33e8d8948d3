/*
 * Fills a task pin view from one or two TaskPinItem values, so a single marker can show a first
 * task and an optional second one. buildTaskPin is the entry point: it calls the private
 * TaskPinBinding helpers in a fixed order, and later steps overwrite state set by earlier ones.
 * For example, texts re-evaluates the second payout text visibility after additionalIcon, and
 * boaders runs after mainBackgroundColor so it can replace the background tint. The lightTheme
 * flag is passed to the helpers' selected parameters and inverts the background, text and badge
 * colors.
 */
package com.dortaro.suppply.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat

import com.google.android.material.card.MaterialCardView
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.task.TaskBadgeType
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.databinding.TaskPinBinding

private const val SQUARE_RADIUS = 8F

fun buildTaskPin(
    binding: TaskPinBinding,
    context: Context,
    item1: TaskPinItem,
    item2: TaskPinItem? = null,
    lightTheme: Boolean,
    reservationText: String?,
    showBoarder: Boolean,
    isSquare: Boolean = false,
) {
    // Runs first so the second-pin views start from a known visibility; texts and badges may hide
    // some of them again below.
    additionalIcon(binding, item2)
    binding.iconBackgroundColor(context, item1, item2)
    binding.mainBackgroundColor(lightTheme, context)
    iconShape(binding, isSquare, context)
    binding.iconResource(item1, item2)
    binding.iconColor(context)
    binding.texts(item1.text, reservationText, item2)
    binding.textColor(lightTheme, context)
    // A null item2 gives a null list, which hides badgesCard2.
    item1.taskBadgeTypes.badges(context, lightTheme, binding.badgesCard, binding.badges)
    item2?.taskBadgeTypes.badges(context, lightTheme, binding.badgesCard2, binding.badges2)
    // Must stay last: when showBoarder is false it overrides the background tint that
    // mainBackgroundColor set.
    binding.boaders(showBoarder, context)
}

/**
 * Only the square case changes the radius, so a non-square pin keeps whatever radius iconBg
 * already has. At density 2.0, the 8dp SQUARE_RADIUS becomes 16px.
 */
fun iconShape(
    binding: TaskPinBinding,
    square: Boolean,
    context: Context,
) {
    if (square) {
        binding.iconBg.radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            SQUARE_RADIUS,
            context.resources.displayMetrics,
        )
    }
}

fun additionalIcon(binding: TaskPinBinding, item2: TaskPinItem?) {
    if (item2 == null) {
        binding.icon2.isGone = true
        binding.badges2.isGone = true
        binding.badgesCard2.isGone = true
        binding.iconBg2.isGone = true
        binding.payoutText2.isGone = true
    } else {
        binding.icon2.isVisible = true
        binding.badges2.isVisible = true
        binding.badgesCard2.isVisible = true
        binding.iconBg2.isVisible = true
        binding.payoutText2.isVisible = true
    }
}

/**
 * When the flag is false, the main background becomes transparent and the carrot is hidden. When
 * it is true, nothing changes, so the earlier tint and carrot visibility remain.
 */
private fun TaskPinBinding.boaders(
    showPastDueDot: Boolean,
    context: Context,
) {
    if (showPastDueDot.not()) {
        mainBg.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.transparent,
            ),
        )
        ivCarrot.isGone = true
    }
}

private fun List<TaskBadgeType>?.badges(
    context: Context,
    selected: Boolean,
    badgesCard: MaterialCardView,
    badges: LinearLayout,
) {
    // A single UNKNOWN entry hides the whole badge card, even if other badges are valid.
    if (this.isNullOrEmpty() || this.contains(TaskBadgeType.UNKNOWN)) {
        badgesCard.isGone = true
        return
    }
    // Clears icons left from a previous bind, because the same views may be filled more than once.
    badges.removeAllViewsInLayout()
    badgesCard.visibility = View.VISIBLE

    // Card and icon colors are inverse pairs. A light theme gives a white card with coal icons,
    // and a dark theme gives a coal card with white icons. The stroke is coal either way.
    val cardBackgroundColorRes = if (selected) R.color.white else R.color.coal
    val iconColorRes = if (selected) R.color.coal else R.color.white
    badgesCard.setCardBackgroundColor(
        ContextCompat.getColor(
            context,
            cardBackgroundColorRes,
        ),
    )
    badgesCard.strokeColor = ContextCompat.getColor(
        context,
        R.color.coal,
    )
    // Adds one tinted ImageView per mapped badge, in list order. For example, [ROI_REBALANCE,
    // OFFLINE_SWAP] yields the ROI icon followed by the offline icon.
    forEach { badge ->
        val imageResId = when (badge) {
            TaskBadgeType.UNKNOWN -> null
            TaskBadgeType.ROI_REBALANCE -> R.drawable.ic_roi
            TaskBadgeType.OFFLINE_RETRIEVAL,
            TaskBadgeType.OFFLINE_SWAP,
            -> R.drawable.ic_offline
        } ?: return@forEach
        // Create ImageView
        val imageView = ImageView(context).apply {
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ContextCompat.getColor(context, iconColorRes)),
            )
            setImageResource(imageResId)
        }
        badges.addView(imageView)
    }
}

private fun TaskPinBinding.mainBackgroundColor(
    selected: Boolean,
    context: Context,
) {
    val color = if (selected) R.color.white else R.color.coal
    val color3 = ContextCompat.getColor(context, color)
    val backgroundTintList3 = ColorStateList.valueOf(color3)
    // The carrot is tinted to match the main background so the two read as one shape.
    ivCarrot.setColorFilter(color3)
    mainBg.backgroundTintList = backgroundTintList3
}

private fun TaskPinBinding.iconBackgroundColor(
    context: Context,
    firstPin: TaskPinItem,
    secondPin: TaskPinItem?,
): Int {
    // The second icon background is tinted only when a second pin is present.
    secondPin?.taskType?.let {
        val yourColorValue =
            taskPinColor(it)
        val backgroundTintList2 =
            ColorStateList.valueOf(ContextCompat.getColor(context, yourColorValue))
        iconBg2.backgroundTintList = backgroundTintList2
    }
    val color = taskPinColor(firstPin.taskType)
    val backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
    iconBg.backgroundTintList = backgroundTintList
    // The reservation timer background shares the first pin's task color.
    reserveTimerBg.backgroundTintList = backgroundTintList
    return color
}

private fun TaskPinBinding.iconResource(
    firstPin: TaskPinItem,
    secondPin: TaskPinItem?,
) {
    // If the vehicle type has no mapped image, the icon keeps its previous drawable.
    firstPin.vehicleType.imageId()?.let {
        icon.setImageResource(it)
    }
    secondPin?.vehicleType?.imageId()?.let {
        icon2.setImageResource(it)
    }
}

@DrawableRes
private fun VehicleType.imageId(): Int? = when (this) {
    VehicleType.SCOOTER -> R.drawable.ic_map_scooter
    VehicleType.ELECTRIC -> R.drawable.ic_map_bike
    VehicleType.BATTERY -> R.drawable.ic_swap_task
    VehicleType.PARKING -> R.drawable.ic_parking
    VehicleType.QR_SCAN -> R.drawable.ic_scanner_qrcode
    else -> null
}

/**
 * Both icons and the timer text are always white and do not depend on the theme.
 */
private fun TaskPinBinding.iconColor(context: Context) {
    val color2 = ContextCompat.getColor(context, R.color.white)
    val backgroundTintList2 = ColorStateList.valueOf(color2)
    ImageViewCompat.setImageTintList(icon, backgroundTintList2)
    ImageViewCompat.setImageTintList(icon2, backgroundTintList2)
    reserveTimerText.setTextColor(color2)
}

private fun TaskPinBinding.textColor(
    selected: Boolean,
    context: Context,
) {
    // Payout text is black on the light theme and white otherwise, contrasting with the main
    // background.
    val color = if (selected) R.color.black else R.color.white
    val color2 = ContextCompat.getColor(context, color)
    payoutText.setTextColor(color2)
    payoutText2.setTextColor(color2)
}

private fun TaskPinBinding.texts(
    text: String?,
    reservedTime: String?,
    secondPin: TaskPinItem?,
) {
    payoutText.text = text.orEmpty()
    // Each payout text is shown only when it is non-empty, which overrides the visibility set by
    // additionalIcon.
    payoutText.isVisible = text.isNullOrEmpty().not()
    payoutText2.text = secondPin?.text.orEmpty()
    payoutText2.isVisible = secondPin?.text.isNullOrEmpty().not()
    // A null or empty reservation string hides the whole timer badge.
    if (reservedTime.isNullOrEmpty()) {
        reserveTimerBg.isGone = true
    } else {
        reserveTimerText.text = reservedTime
        reserveTimerBg.isVisible = true
    }
}

/**
 * Map icon types not listed here have no matching task type and return null.
 */
fun MapIconType.mapToTaskType(): TaskType? = when (this) {
    MapIconType.CHARGE_TASK -> TaskType.SCOOTER_CHARGE_TASK
    MapIconType.RETRIEVAL_TASK -> TaskType.VEHICLE_RETRIEVAL_TASK
    MapIconType.DEPLOY_TASK -> TaskType.VEHICLE_DEPLOY_TASK
    MapIconType.SWAP_TASK -> TaskType.BATTERY_SWAP_TASK
    MapIconType.MOVE_TASK -> TaskType.VEHICLE_MOVE_TASK
    MapIconType.REBALANCE_TASK -> TaskType.VEHICLE_REBALANCE_TASK
    MapIconType.REPAIR_TASK -> TaskType.ONSITE_REPAIR_TASK
    else -> null
}
