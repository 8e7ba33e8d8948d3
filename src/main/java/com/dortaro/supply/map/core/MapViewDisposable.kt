/*
 * Ends a map view's Compose effect: dispose stops lifecycle observation, then passes the map view
 * and the shared destroyed-views set to destroyMapView.
 */
package com.dortaro.supply.map.core

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.google.android.gms.maps.MapView

import java.util.HashSet

class MapViewDisposable(
    private val lifecycle: Lifecycle,
    private val lifecycleObserver: LifecycleEventObserver,
    private val destroyedMapViews: HashSet<Int>,
    private val mapView: MapView,
) : DisposableEffectResult {
    override fun dispose() {
        // Detaching first stops further lifecycle events from reaching the observer during
        // teardown.
        lifecycle.removeObserver(lifecycleObserver)
        destroyMapView(destroyedMapViews, mapView)
    }
}
