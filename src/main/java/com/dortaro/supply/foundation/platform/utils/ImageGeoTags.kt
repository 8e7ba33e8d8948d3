package com.dortaro.supply.foundation.platform.utils

import androidx.exifinterface.media.ExifInterface
import java.io.File

/**
 * Writes the coordinates into the JPEG's EXIF GPS tags, rewriting the file in place.
 */
fun File.storeGeoCoordinatesToImage(latitude: Double, longitude: Double) {
    ExifInterface(absolutePath).apply {
        setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude.convert())
        setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, if (latitude < 0) "S" else "N")
        setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude.convert())
        setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, if (longitude < 0) "W" else "E")
        // Overwrites any orientation already in the file with a fixed value.
        setAttribute(ExifInterface.TAG_ORIENTATION, "6")
        saveAttributes()
    }
}

// Formats a coordinate as EXIF degrees/minutes/seconds rationals; the sign goes in the REF tags.
private fun Double.convert(): String {
    var value = Math.abs(this)

    return buildString {
        append(value.toInt())
        append("/1,")

        value = value * 60 - value.toInt() * 60.0

        append(value.toInt())
        append("/1,")

        value = value * 60 - value.toInt() * 60.0

        // Truncated: seconds keep at most three decimals.
        append((value * 1000).toInt())
        append("/1000")
    }
}
