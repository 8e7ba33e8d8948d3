package com.dortaro.supply.googlemaps

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

object GeoUtil {
    /**
     * Equals 2 * PI * 6378137 / 256, the meters covered by one dp at zoom 0 on the equator.
     */
    private const val GOOGLE_MAPS_PX_PER_METER = 156_543.03392
    private const val MIN_REFRESH_CAMERA_THRESHOLD_METERS = 0.0
    private const val MAX_REFRESH_CAMERA_THRESHOLD_METERS = 80467.2

    /**
     * The precision should be derived from the google maps API response.
     * The last chunk of the response states the precision to use.
     * For example:
     *
     * {
     *    "geocoded_waypoints" : [ ... ],
     *    "status" : "OK",
     *    "routes" : [
     *       {
     *          "overview_polyline" : {
     *             "precision" : 2,
     *             "levels" : "",
     *             "points" : "{|hF|ehhLlc~HbjdpC"
     *          },
     *          "route_restriction" : "",
     *          "summary" : "n/a"
     *       }
     *    ]
     * }
     *
     * Each coordinate is decoded as a delta to the previous one and divided by 10^precision.
     */
    fun decodePolyline(encodedPath: String, precision: Int): List<LatLng> {
        val len = encodedPath.length
        // With precision 5, a decoded integer of 3850000 becomes 38.5 degrees.
        val factor = 10.0.pow(precision.toDouble())

        val path: MutableList<LatLng> = ArrayList()
        var index = 0
        var lat = 0
        var lng = 0
        while (index < len) {
            var shift = 0
            var result = 1
            var byte: Int
            do {
                // A truncated chunk throws, because index runs past the end of the string.
                byte = encodedPath[index++].code - 63 - 1
                result += byte shl shift
                shift += 5
            } while (byte >= 0x1f)
            // The low bit flags a negative delta, which is stored as its bitwise complement.
            // Deltas add onto the previous point.
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            shift = 0
            result = 1
            do {
                byte = encodedPath[index++].code - 63 - 1
                result += byte shl shift
                shift += 5
            } while (byte >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Empty input gives an empty list.
            path.add(LatLng(lat / factor, lng / factor))
        }
        return path
    }

    /**
     * Compute a distance between two points on a sphere, or 0.0 if either point is missing.
     *
     * @param cameraTarget  First point of coordinate
     * @param currentTarget Second point of coordinate
     */
    fun distance(cameraTarget: LatLng?, currentTarget: LatLng?): Double {
        // Returns meters. A missing point gives 0.0, which never reaches a positive threshold.
        return safeLet(cameraTarget, currentTarget, SphericalUtil::computeDistanceBetween) ?: 0.0
    }

    /* In summary;
     * scale = ('dp_mult' * (metersPerPx) / 2.0)
     *
     * `dp_mult` is just the dp width of the map view.
     * `metersPerPx` is computed in the `getMetersPerDpForZoom` method
     */
    fun didLocationChange(
        lastCameraCenter: CameraPosition?,
        currentPosition: CameraPosition,
        dpWidth: Double
    ): Boolean = lastCameraCenter?.let {
        // if the new camera zoom level has zoomed out, we want  the the meters per dp
        // to be calculated with the dp -> px ratio of the old zoom level to avoid loading markers,
        // polylines etc. that don't end up being on the visible map part.
        val mPerDp = dpWidth * if (it.zoom > currentPosition.zoom) {
            // On zoom-out, the old zoom's smaller scale keeps the threshold from growing.
            getMetersPerDpForZoom(it.target.latitude, it.zoom)
        } else getMetersPerDpForZoom(
            currentPosition.target.latitude, currentPosition.zoom
        )
        // At the equator, zoom 15 and a width of 400 dp, the scale is 4.777 m/dp, so the threshold
        // is about 955 m. It is clamped to 0..80467.2.
        val threshold = max(min(mPerDp / 2.0, MAX_REFRESH_CAMERA_THRESHOLD_METERS), MIN_REFRESH_CAMERA_THRESHOLD_METERS)
        // Return true if the distance between the old and the new position is >= the clamped half map width
        (lastCameraCenter.target?.let { oldTarget ->
            distance(currentPosition.target, oldTarget)
        } ?: threshold) >= threshold

    } ?: true

    fun getAppUsableScreenSizeDp(context: Context): Point {
        val displayMetrics = context.resources.displayMetrics

        val appUsableScreenSizePx = getAppUsableScreenSizePx(context)
        // Truncates, so 1080 px at density 2.625 gives 411 dp.
        return Point(
            (appUsableScreenSizePx.x / displayMetrics.density).toInt(),
            (appUsableScreenSizePx.y / displayMetrics.density).toInt()
        )
    }

    /*
        Breaking it down;
             2 * PI * 6378137(earths radius) / 256;
             let's call this C

        phi(latitude) represents the distance between the lines of latitude, as the earths circumference
        is smaller at lower and higher latitudes, the distance is smaller. Because the mercator
        projection is taken into account, the distance should be computed with an adjustment from
        this method ->
             Math.cos(phi * Math.PI / 180);

        Then, metersPerDpAtLatitude = C * adjustment / 2^(zoomLevel)
    */
    private fun getMetersPerDpForZoom(latitude: Double, zoomLevel: Float): Double {
        // At latitude 60, cos is 0.5, so zoom 10 gives about 76.4 m per dp.
        return GOOGLE_MAPS_PX_PER_METER * Math.cos(latitude * Math.PI / 180) / 2.0.pow(zoomLevel.toDouble())
    }

    /**
     * defaultDisplay and getSize are deprecated APIs.
     */
    @Suppress("DEPRECATION")
    private fun getAppUsableScreenSizePx(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outPoint = Point()
        display.getSize(outPoint)
        return outPoint
    }

    // Runs the block only when both values are non-null
    private fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
        // A null from block is indistinguishable from a missing argument.
        return if (p1 != null && p2 != null) block(p1, p2) else null
    }

}
