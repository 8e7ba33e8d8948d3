/*
 * Tracks map layers keyed by the string form of the coroutine scope they are attached with, and
 * gives each layer the GoogleMap and one MapMarkerManager shared by all layers. attach starts a
 * coroutine in the caller's scope that waits for cancellation and then drops the entry. detach
 * clears the layer's content and removes every entry that maps to it.
 */
package com.dortaro.supply.map.core.mapwrapper

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.dortaro.supply.map.core.ui.MapMarkerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Manager to handle different map features in separate coroutine scope
 */
class MapLayerManager constructor(
    private val googleMap: GoogleMap,
    private val context: Context
) {
    private val layers: MutableMap<String, MapLayer> = mutableMapOf()
    private val mapMarkerManager = MapMarkerManager(googleMap, context)

    fun attach(
        mapLayer: MapLayer,
        coroutineScope: CoroutineScope,
        exclusive: Boolean
    ) {
        // Two scopes with the same string form share a key, so the later attach replaces the
        // earlier layer.
        val hashCode = coroutineScope.toString()
        layers[hashCode] = mapLayer
        mapLayer.setGoogleMap(context, googleMap)
        mapLayer.setMapMarkerManager(mapMarkerManager)

        // Drop the layer once its scope is cancelled
        coroutineScope.launch {
            try {
                // Suspends until the scope is cancelled; the finally block then runs the removal.
                awaitCancellation()
            } finally {
                layers.remove(hashCode)
            }
        }
    }

    fun detach(layer: MapLayer) {
        layer.removeAll()
        // filter builds a copy first, so removing keys does not alter the map being iterated.
        layers.filter { it.value == layer }.forEach { layers.remove(it.key) }
    }

}
