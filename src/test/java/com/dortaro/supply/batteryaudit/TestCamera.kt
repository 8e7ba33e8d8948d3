/*
 * Registers one back-facing camera with Robolectric's camera service so that CameraX, set up for
 * camera2, finds a camera and can bind to it.
 */
package com.dortaro.supply.batteryaudit

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** CameraX (camera2) on Robolectric's camera service with one back camera, so camera screens open. */
fun installBackCamera(context: Context) {
    // configureInstance throws if CameraX was already configured, as it is after an earlier test
    // in the same JVM; runCatching ignores that.
    runCatching { ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig()) }
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    // The values are written through the shadow because the real characteristics object offers no
    // setters.
    Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
        set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
            // Each output format gets both sizes, so CameraX can pick a size for each kind of
            // stream it asks for.
            for (size in listOf(Size(320, 240), Size(640, 480))) {
                addOutputSize(ImageFormat.PRIVATE, size)
                addOutputSize(ImageFormat.YUV_420_888, size)
                addOutputSize(0x21, size) // HAL_PIXEL_FORMAT_BLOB: JPEG, for still capture
            }
        }.build())
    }
    // The camera is added under id "0" with the characteristics set above.
    shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
}
