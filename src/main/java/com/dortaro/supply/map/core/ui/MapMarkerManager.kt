/*
 * Extends the maps-utils MarkerManager for one GoogleMap and also inflates a task pin binding and
 * a hotspot pin binding when constructed. Both bindings are public mutable properties, so callers
 * can read or replace the views.
 */
package com.dortaro.supply.map.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.collections.MarkerManager
import com.dortaro.supply.map.databinding.HotspotPinBinding
import com.dortaro.suppply.ui.databinding.TaskPinBinding

@SuppressLint("VisibleForTests")
class MapMarkerManager(
    private val googleMap: GoogleMap,
    private val context: Context

) : MarkerManager(googleMap) {

    /**
     * Inflated once per manager without a parent view, so the view is not attached to any layout.
     */
    var taskPinBinding = TaskPinBinding.inflate(LayoutInflater.from(context))
    var hotspotPinBinding = HotspotPinBinding.inflate(LayoutInflater.from(context))
}
