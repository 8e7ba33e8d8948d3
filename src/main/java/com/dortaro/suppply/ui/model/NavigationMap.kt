/*
 * Lists the external navigation apps, each with its Android package name and display string
 * resource. For the chosen app it builds a driving-route Uri to a coordinate. fromString maps a
 * stored name back to a constant, and getUrl builds that Uri.
 */
package com.dortaro.suppply.ui.model

import android.net.Uri
import androidx.annotation.StringRes
import com.dortaro.suppply.ui.R

enum class NavigationMap(val packageName: String, @StringRes val stringRes: Int) {
    GOOGLE("com.google.android.apps.maps", R.string.google_maps),
    WAZE("com.waze", R.string.waze),
    KAKAO("net.daum.android.map", R.string.kakao),
    NAVER("com.nhn.android.nmap", R.string.naver);

    companion object {
        /**
         * The match is exact and case-sensitive: "WAZE" gives WAZE, while "waze" or an unknown
         * name gives null rather than throwing as valueOf would.
         */
        fun fromString(name: String): NavigationMap? {
            NavigationMap.values().forEach {
                if (name == it.name) {
                    return it
                }
            }
            return null
        }
    }

    fun getUrl(latitude: Double, longitude: Double): Uri {
        return when (this) {
            // The empty path segment adds a trailing slash, giving the path /maps/dir/. The
            // destination is the two coordinates joined by a comma, e.g. 37.5,127.0.
            GOOGLE -> Uri.Builder()
                .scheme("https")
                .authority("www.google.com")
                .appendPath("maps")
                .appendPath("dir")
                .appendPath("")
                .appendQueryParameter("api", "1")
                .appendQueryParameter("destination", "$latitude,$longitude")
                .appendQueryParameter("travelmode", "driving")
                .build()
            WAZE -> Uri.Builder()
                .scheme("https")
                .authority("waze.com")
                .appendPath("ul")
                .appendQueryParameter("ll", "$latitude,$longitude")
                .appendQueryParameter("navigate", "yes")
                .build()
            // KAKAO and NAVER use custom non-web schemes, so opening them depends on an app that
            // is registered for that scheme.
            KAKAO -> Uri.Builder()
                .scheme("kakaomap")
                .authority("route")
                .appendQueryParameter("by", "CAR")
                .appendQueryParameter("ep", "$latitude,$longitude")
                .build()
            // The coordinates go in separate dlat and dlng parameters, and dname is always the
            // fixed string shown.
            NAVER -> Uri.Builder()
                .scheme("nmap")
                .authority("route")
                .appendPath("car")
                .appendQueryParameter("dlat", latitude.toString())
                .appendQueryParameter("dlng", longitude.toString())
                .appendQueryParameter("dname", "Lime")
                .build()
        }
    }
}
