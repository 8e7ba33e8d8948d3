/*
 * Shows a custom info window only for markers tagged with a MapIcon that isReserved(); for every
 * other marker both getInfoWindow and getInfoContents return null, so the map falls back to its
 * default window. The window's text comes from navigationInfo, which callers set through
 * updateNavigationInfo, and it is matched against the marker's MapIcon token when the window is
 * built.
 */
package com.dortaro.supply.map.core.mapwrapper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.dortaro.supply.domain.app.map.MapIcon
import com.dortaro.supply.domain.app.map.isReserved
import com.dortaro.supply.map.R

class InfoWindowAdapter(
    private val context: Context
) : GoogleMap.InfoWindowAdapter {

    /**
     * First is the marker token and second the text to show; stays null until updateNavigationInfo
     * is first called.
     */
    var navigationInfo: Pair<String, String?>? = null

    fun updateNavigationInfo(id: String, text: String?) {
        navigationInfo = Pair(id, text)
    }

    override fun getInfoWindow(marker: Marker): View? {
        // A marker whose tag is missing or not a MapIcon gets no custom window.
        val mapIcon = marker.tag as? MapIcon ?: return null
        return marker.takeIf { mapIcon.isReserved() }?.let {
            getBikePinView(marker)
        }
    }

    private fun getBikePinView(marker: Marker): View {
        val inflater = View.inflate(context, R.layout.map_vehicle_tooltip, null)
        val battery = inflater.findViewById<TextView>(R.id.vehicle_info)!!
        val iconView = inflater.findViewById<ImageView>(R.id.icon)!!

        // Unchecked cast relies on getInfoWindow having already confirmed the tag is a MapIcon.
        val token = (marker.tag as MapIcon).token
        val info = navigationInfo
        // Example: navigationInfo ("a", "5 min") on a marker with token "a" shows "5 min" with the
        // icon; a marker with token "b" shows the calculating string with the icon hidden.
        val content = if (info != null && info.first == token) {
            iconView.isVisible = true
            info.second
        } else {
            iconView.isVisible = false
            context.getString(R.string.calculating)
        }
        battery.text = content
        return inflater
    }

    override fun getInfoContents(marker: Marker): View? = null
}
