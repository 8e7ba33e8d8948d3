/*
 * Returns the same MapView given at construction on every call and ignores the Context argument.
 */
package com.dortaro.supply.map.core

import android.content.Context

import com.google.android.gms.maps.MapView

internal class MapViewFactory(
    private val mapView: MapView,
): (Context) -> MapView {

    override fun invoke(p1: Context): MapView = mapView
}
