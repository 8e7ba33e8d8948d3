/*
 * Returns a filtered, rotated copy of the whole bitmap, or the original receiver if creation
 * throws.
 */
package com.dortaro.supply.foundation.camera

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.rotate(degrees: Float): Bitmap = try {
    Matrix().run {
        postRotate(degrees)
        Bitmap.createBitmap(this@rotate, 0, 0, width, height, this, true)
    }
} catch (e: Exception) {
    this
}
