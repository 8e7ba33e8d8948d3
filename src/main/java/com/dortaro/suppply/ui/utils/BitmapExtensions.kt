/*
 * Draws a blurred shadow in the given colour behind a bitmap and returns a new ARGB_8888 bitmap
 * sized to the blurred mask.
 */
package com.dortaro.suppply.ui.utils

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff

fun Bitmap.addShadowToBitmap(blurRadius: Float, shadowColor: Int): Bitmap {
    // extractAlpha overwrites this array with the mask's offset from the source, so drawing the
    // source at the negated offset lines it up over the mask at the origin; an offset of (-8, -8)
    // puts the source at (8, 8).
    val BLUR_AUX_OFFSET_DP = intArrayOf(0, 4)
    val blurPaint = Paint().apply {
        maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
    }
    val extractedAlpha = extractAlpha(blurPaint, BLUR_AUX_OFFSET_DP)
    val resultWidth = extractedAlpha.width
    val resultHeight = extractedAlpha.height
    val resultBitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.ARGB_8888)
    val canvasResult = Canvas(resultBitmap)
    canvasResult.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    val paint = Paint().apply {
        color = shadowColor
    }
    // The paint colour tints the alpha-only mask, which gives the shadow its colour.
    canvasResult.drawBitmap(extractedAlpha, 0f, 0f, paint)
    canvasResult.drawBitmap(
        this,
        -BLUR_AUX_OFFSET_DP[0].toFloat(),
        -BLUR_AUX_OFFSET_DP[1].toFloat(),
        null
    )
    // Only the temporary mask is recycled; the caller keeps the source and owns the result.
    extractedAlpha.recycle()
    return resultBitmap
}
