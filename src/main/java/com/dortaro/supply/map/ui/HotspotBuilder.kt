package com.dortaro.supply.map.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.dortaro.supply.domain.app.task.VehicleType
import com.dortaro.supply.map.R
import com.dortaro.supply.map.databinding.HotspotPinBinding

/**
 * Builds the look of a hotspot marker by customizing the background, colors and icon of the pin
 *
 * @param binding The binding that will be used to customize the hotspot
 * @param context Context needed to resolve colors and icons
 * @param vehicleType Vehicle type to know which icon to use
 * @param capacityText Capacity text to show in the pin
 * @param reservationText Reservation timer text; the timer is hidden when it is null or empty
 */
fun buildHotspot(
    binding: HotspotPinBinding,
    context: Context,
    vehicleType: VehicleType,
    capacityText: String?,
    reservationText: String?,
) {
    // Colors follow reservationText being non-null, while the timer follows it being non-empty, so
    // an empty string gives the reserved look with no timer.
    mainBackgroundColor(binding, reservationText, context)
    textIconColor(binding, vehicleType, reservationText, context)
    texts(binding, capacityText, reservationText)
    iconResource(binding, vehicleType)
}

private fun texts(binding: HotspotPinBinding, capacityText: String?, reservationText: String?) {
    // A null capacity or reservation text leaves whatever text the view already shows.
    capacityText?.let { binding.inner.capacityText.text = it }
    reservationText?.let { binding.reserveTimerText.text = it }

    binding.reserveTimerBg.visibility =
        if (reservationText.isNullOrEmpty()) View.GONE else View.VISIBLE
}

private fun iconResource(binding: HotspotPinBinding, vehicleType: VehicleType) {
    val resource: Int? =
        when (vehicleType) {
            VehicleType.SCOOTER -> R.drawable.ic_scooter
            VehicleType.ELECTRIC -> R.drawable.ic_bike
            VehicleType.BATTERY -> R.drawable.ic_charger_light
            else -> null
        }

    // Vehicle types with no mapping keep the icon already set on the view.
    resource?.let { binding.inner.vehicleIcon.setImageResource(it) }
}

private fun mainBackgroundColor(
    binding: HotspotPinBinding,
    reservationText: String?,
    context: Context
) {
    val pinColorRes: Int

    // Any non-null reservation text, even empty, selects the reserved background and a white pin.
    if (reservationText != null) {
        binding.mainBg.background = ContextCompat.getDrawable(context, R.drawable.hotspot_pin_reserved)
        pinColorRes = R.color.white
    } else {
        binding.mainBg.background = ContextCompat.getDrawable(context, R.drawable.hotspot_pin_boarder)
        pinColorRes = R.color.black
    }

    binding.inner.clPin.backgroundTintList =
        ColorStateList.valueOf(ContextCompat.getColor(context, pinColorRes))
    binding.ivCarrot.setColorFilter(ContextCompat.getColor(context, pinColorRes))
}

private fun textIconColor(
    binding: HotspotPinBinding,
    vehicleType: VehicleType,
    reservationText: String?,
    context: Context
) {
    // The inverse of the pin color: black on the white reserved pin, white on the black pin
    // otherwise.
    val textIconColorRes: Int = if (reservationText != null) {
        R.color.black
    } else R.color.white

    binding.inner.capacityText.setTextColor(
        ContextCompat.getColor(
            context,
            textIconColorRes
        )
    )

    binding.reserveTimerText.setTextColor(
        ContextCompat.getColor(
            context,
            textIconColorRes
        )
    )

    // The battery icon is left untinted so it keeps its own drawable colors.
    if (vehicleType != VehicleType.BATTERY) {
        ImageViewCompat.setImageTintList(
            binding.inner.vehicleIcon,
            ColorStateList.valueOf(ContextCompat.getColor(context, textIconColorRes))
        )
    }
}
