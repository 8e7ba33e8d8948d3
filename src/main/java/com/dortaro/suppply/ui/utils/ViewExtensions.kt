package com.dortaro.suppply.ui.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

fun View.getBitmapFromView(scale: Double = 1.0): Bitmap {
    // UNSPECIFIED lets the view size itself to its content. The layout at the origin must follow
    // before draw.
    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(heightSpec, heightSpec)
    //Define a bitmap with the same size as the view
    var bitmap = Bitmap.createBitmap(
        measuredWidth,
        measuredHeight, Bitmap.Config.ARGB_8888
    )
    layout(0, 0, measuredWidth, measuredHeight)
    //Bind a canvas to it
    val canvas = Canvas(bitmap)
    // Draw the view on the canvas
    draw(canvas)
    if (scale != 1.0) {
        // Filtering is off. At 0.5, a 200x100 view becomes 100x50.
        bitmap = Bitmap.createScaledBitmap(
            bitmap,
            (measuredWidth * scale).toInt(),
            (measuredHeight * scale).toInt(), false
        )
    }
    //return the bitmap
    return bitmap
}
