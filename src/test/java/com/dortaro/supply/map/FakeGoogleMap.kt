package com.dortaro.supply.map

import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Under Robolectric the Maps SDK never hands out a map (no Google Play services), so tests give the
 * app a GoogleMap whose remote side is this in-memory stand-in: it keeps the markers, camera and
 * calls, and can tap a marker or move the camera the way the SDK would call back.
 */
class FakeGoogleMap(var camera: CameraPosition = CameraPosition(LatLng(52.53, 13.41), 15f, 0f, 0f)) {
    class FakeMarker(var position: LatLng) {
        var tag: Any? = null
        var icon: Bitmap? = null
        lateinit var remote: Any
    }

    val markers = mutableListOf<FakeMarker>()
    val polylines = mutableListOf<PolylineOptions>()
    /** Every call on the map's remote side: method name and arguments, in order. */
    val calls = mutableListOf<Pair<String, List<Any?>>>()

    private val markerRemote: Class<*> = zzah::class.java

    val googleMap: GoogleMap = GoogleMap(remote(IGoogleMapDelegate::class.java) { m, args ->
        when {
            m.returnType == markerRemote -> {
                val options = args!![0] as MarkerOptions
                FakeMarker(options.position).also { it.icon = options.icon?.zza()?.let { w -> ObjectWrapper.unwrap(w) }; markers += it; it.remote = markerRemote(it) }.remote
            }
            m.returnType == CameraPosition::class.java -> camera
            m.name == "getProjection" -> projection()
            m.name == "addPolyline" -> { polylines += args!![0] as PolylineOptions; remote(m.returnType) { _, _ -> null } }
            else -> null
        }
    } as IGoogleMapDelegate)

    init {
        BitmapDescriptorFactory.zza(remote(zzi::class.java) { _, args -> wrap(args?.get(0)) } as zzi)
        CameraUpdateFactory.zza(remote(ICameraUpdateFactoryDelegate::class.java) { _, args -> wrap(args?.toList()) } as ICameraUpdateFactoryDelegate)
    }

    /**
     * Hands this map to the callbacks [mapView] holds from getMapAsync, as the SDK does once the map
     * is loaded, after putting in the compass view the SDK adds.
     */
    fun deliverTo(mapView: MapView) {
        mapView.addView(View(mapView.context).apply { tag = "GoogleMapCompass"; layoutParams = RelativeLayout.LayoutParams(10, 10) })
        val helper = MapView::class.java.getDeclaredField("zza").apply { isAccessible = true }.get(mapView)
        val pending = helper.javaClass.getDeclaredField("zze").apply { isAccessible = true }.get(helper) as MutableList<*>
        pending.toList().forEach { (it as OnMapReadyCallback).onMapReady(googleMap) }
    }

    /** Taps the marker, as the SDK reports a tap to the listener the app set last. */
    fun tap(marker: FakeMarker) {
        (listener("setOnMarkerClickListener") as zzav).zzb(marker.remote as zzah)
    }

    /** Moves the camera to [zoom] and reports the move and the following idle. */
    fun moveCamera(zoom: Float) {
        camera = CameraPosition(camera.target, zoom, 0f, 0f)
        (listener("setOnCameraMoveListener") as zzt).zzb()
        (listener("setOnCameraIdleListener") as zzp).zzb()
    }

    fun markerFor(token: String) = markers.lastOrNull { (it.tag as? com.dortaro.supply.domain.app.map.MapIcon)?.token == token }

    private fun listener(setter: String) = calls.last { it.first == setter }.second[0]!!

    private fun projection(): Any = remote(IGoogleMapDelegate::class.java.getMethod("getProjection").returnType) { m, _ ->
        val c = camera.target
        val bounds = LatLngBounds(LatLng(c.latitude - 0.05, c.longitude - 0.05), LatLng(c.latitude + 0.05, c.longitude + 0.05))
        when (m.returnType) {
            VisibleRegion::class.java -> VisibleRegion(bounds.southwest, LatLng(bounds.southwest.latitude, bounds.northeast.longitude),
                LatLng(bounds.northeast.latitude, bounds.southwest.longitude), bounds.northeast, bounds)
            IObjectWrapper::class.java -> ObjectWrapper.wrap(Point(500, 800))
            LatLng::class.java -> c
            else -> null
        }
    }

    private fun markerRemote(marker: FakeMarker): Any = remote(markerRemote) { m, args ->
        val arg = args?.singleOrNull()
        when {
            arg is IObjectWrapper -> ObjectWrapper.unwrap<Any?>(arg).let { if (it is Bitmap) marker.icon = it else marker.tag = it.takeIf { it != Unit } }
            arg is LatLng -> marker.position = arg
            m.name == "zzo" -> markers.remove(marker) // Marker.remove() in play-services-maps 19.0.0
            m.returnType == LatLng::class.java -> return@remote marker.position
            m.returnType == IObjectWrapper::class.java -> return@remote wrap(marker.tag)
            m.returnType == Int::class.javaPrimitiveType -> return@remote System.identityHashCode(marker)
            m.returnType == Boolean::class.javaPrimitiveType && arg != null -> return@remote arg === marker.remote
        }
        null
    }

    private fun wrap(value: Any?): IObjectWrapper = ObjectWrapper.wrap(value ?: Unit)

    /** A remote object of [type]: [answer] first, then defaults (0, false, "", another remote object). */
    private fun remote(type: Class<*>, answer: (Method, Array<Any?>?) -> Any?): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, args ->
            if (m.declaringClass == Any::class.java) {
                return@newProxyInstance when (m.name) {
                    "equals" -> proxy === args!![0]
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "remote ${type.simpleName}"
                }
            }
            if (type == IGoogleMapDelegate::class.java) calls += m.name to (args?.toList() ?: emptyList())
            answer(m, args) ?: when (m.returnType) {
                Void.TYPE, IObjectWrapper::class.java -> null
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Float::class.javaPrimitiveType -> 0f
                Double::class.javaPrimitiveType -> 0.0
                String::class.java -> ""
                else -> if (m.returnType.isInterface) remote(m.returnType) { _, _ -> null } else null
            }
        }
}
