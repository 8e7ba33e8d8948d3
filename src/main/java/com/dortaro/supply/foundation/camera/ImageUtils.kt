/*
 * Converts camera frames to bitmaps and writes bitmaps to JPEG files. toBitmap repacks the
 * YUV_420_888 planes into one NV21 array with yuv420ToNv21, compresses that to a JPEG in memory
 * and decodes it back into a Bitmap. saveBitmapToJPEGFile stands apart and turns write errors into
 * false.
 */
package com.dortaro.supply.foundation.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Copies a YUV_420_888 camera frame into a bitmap (through NV21 and JPEG). The frame is read,
     * not closed.
     */
    fun toBitmap(image: Image): Bitmap {
        // The frame is repacked first because YuvImage takes NV21 bytes, not the frame's separate
        // planes.
        val nv21 = yuv420ToNv21(image)
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        // Quality 100 keeps the in-memory JPEG as close to the frame as the codec allows; the rect
        // covers the whole frame.
        yuvImage.compressToJpeg(Rect(0, 0, image.width, image.height), 100, out)
        val bytes = out.toByteArray()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Writes the bitmap as a JPEG of the given quality (0-100); false when the file can't be written. */
    fun saveBitmapToJPEGFile(bitmap: Bitmap, file: File, quality: Int): Boolean = try {
        // use closes the stream even when compress throws; the result is compress's own success
        // flag.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    } catch (e: IOException) {
        // Only IOException becomes false; any other exception reaches the caller.
        false
    }

    private fun yuv420ToNv21(image: Image): ByteArray {
        val width = image.width
        val height = image.height
        // NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution:
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        val nv21 = ByteArray(width * height * 3 / 2)
        val (yPlane, uPlane, vPlane) = image.planes.let { Triple(it[0], it[1], it[2]) }

        var pos = 0
        val yBuffer = yPlane.buffer
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Indexing by rowStride and pixelStride skips any row padding and any gaps between
                // samples; pos advances one byte per pixel.
                nv21[pos++] = yBuffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
            }
        }

        val uBuffer = uPlane.buffer
        val vBuffer = vPlane.buffer
        // Chroma is subsampled 2x2, so these loops cover half the rows and half the columns.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                // NV21 puts V before U in each chroma pair.
                nv21[pos++] = vBuffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                nv21[pos++] = uBuffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
            }
        }
        return nv21
    }
}
