/*
 * Styles a location pin view from four inputs: the theme picks the pin background and carrot tint,
 * the map icon type picks the icon background tint, and the vehicle type picks the icon drawable
 * and whether text is shown. buildLocationPin runs four setup steps on one binding, each writing a
 * different set of view properties.
 */
package com.dortaro.supply.map.ui

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.dortaro.supply.domain.app.map.MapIconType
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.map.R
import com.dortaro.supply.map.databinding.LocationPinBinding

fun buildLocationPin(
    context: Context,
    binding: LocationPinBinding,
    lightTheme: Boolean,
    mapIconType: MapIconType,
    itemType: VehicleType,
    text: String?,
) {
    setupTintColor(context, binding, lightTheme)
    setupIconBackgroundColor(context, binding, mapIconType)
    setupIconResource(binding, itemType)
    setupText(binding, itemType, text)
}

private fun setupTintColor(
    context: Context,
    binding: LocationPinBinding,
    lightTheme: Boolean
) {
    val tint = toColorStateList(context, if (lightTheme) R.color.white else R.color.coal)
    binding.mainBg.backgroundTintList = tint
    ImageViewCompat.setImageTintList(binding.ivCarrot, tint)

    // The text and icon are always white, whatever the theme.
    val textAndIconColor = toColorStateList(context, R.color.white)
    binding.iconText.setTextColor(textAndIconColor)
    ImageViewCompat.setImageTintList(binding.icon, textAndIconColor)
}

private fun setupIconBackgroundColor(
    context: Context,
    binding: LocationPinBinding,
    type: MapIconType
) {
    val colorXmlRes = taskPinColorXml(type)
    binding.iconBg.backgroundTintList = toColorStateList(context, colorXmlRes)
}

/**
 * REBALANCE_TASK and MOVE_TASK share one color, and any type not listed falls back to yellow.
 */
private fun taskPinColorXml(taskType: MapIconType): Int = when (taskType) {
    MapIconType.CHARGE_TASK -> R.color.juicer_pin_charge
    MapIconType.REBALANCE_TASK, MapIconType.MOVE_TASK -> R.color.juicer_pin_move
    MapIconType.DEPLOY_TASK -> R.color.juicer_pin_deploy
    MapIconType.RETRIEVAL_TASK -> R.color.juicer_pin_retrieve
    MapIconType.SWAP_TASK -> R.color.juicer_pin_swap
    else -> R.color.yellow
}

private fun setupIconResource(
    binding: LocationPinBinding,
    itemType: VehicleType
) {

    // HEARTBEAT pins clear their image and return early, so no drawable is looked up.
    if (itemType == VehicleType.HEARTBEAT) {
        binding.icon.setImageIcon(null)
        return
    }

    val iconRes = getIconRes(itemType)

    // When the type has no drawable, the image view keeps whatever image it already had.
    iconRes?.let { binding.icon.setImageResource(it) }
}

private fun getIconRes(itemType: VehicleType): Int? = when (itemType) {
    VehicleType.SCOOTER -> R.drawable.ic_map_scooter
    VehicleType.ELECTRIC -> R.drawable.ic_map_bike
    VehicleType.BATTERY -> R.drawable.ic_swap_task
    VehicleType.PARKING -> R.drawable.ic_parking
    VehicleType.QR_SCAN -> R.drawable.ic_scanner_qrcode
    else -> null
}

private fun setupText(
    binding: LocationPinBinding,
    itemType: VehicleType,
    text: String?
) {
    // Only HEARTBEAT pins show text; every other type gets empty text even when text is non-null,
    // and null text becomes an empty string.
    if (itemType != VehicleType.HEARTBEAT) {
        binding.iconText.text = ""
        return
    }

    binding.iconText.text = text.orEmpty()
}

/**
 * Resolves a color resource to a single color used for every view state.
 */
private fun toColorStateList(context: Context, colorRes: Int): ColorStateList =
    ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
