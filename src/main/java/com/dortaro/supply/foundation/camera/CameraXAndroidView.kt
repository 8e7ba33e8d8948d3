/*
 * Wraps CameraX and ML Kit barcode scanning around a PreviewView, so a host can show a back-camera
 * preview, capture JPEG photos and read codes. startCamera must run first to build the preview,
 * analysis and capture use cases. startCaptureMode and resumePreviewAndAnalyzers then bind those
 * use cases to a lifecycle, and pausePreview and pauseAnalyzers stop them. Frames pass from the
 * analyzer through processImageProxy and withinBounds to onCodeRead, and can also be saved as a
 * JPEG that is reported through onQrCodeScreenshot. enableImageAnalysis and focusDisposable are
 * shared by the analyzer, the autofocus timer and the view's detach listener.
 */
package com.dortaro.supply.foundation.camera

import android.content.Context
import android.graphics.Rect
import android.os.Environment
import android.text.format.DateUtils
import android.util.Size
import android.view.View

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraXAndroidView(
    internal val context: Context,
    private val onPhotoCaptured: (ByteArray) -> Unit,
    private val onPhotoCapturedError: (ImageCaptureException) -> Unit,
    private val onCodeRead: (String) -> Unit,
    internal val onQrCodeScreenshot: (Pair<String, File>) -> Unit
) {
    /**
     * Checked by the analyzer on every frame; when it is false, frames are closed without being
     * scanned. Only resumePreviewAndAnalyzers sets it to true.
     */
    var enableImageAnalysis: Boolean = false
    /**
     * Subscription of the one-second autofocus timer. It is disposed before a new one is made, on
     * either pause and when the preview leaves its window.
     */
    var focusDisposable: Disposable? = null

    companion object {
        private const val FILE_NAME = "qr_code.jpeg"
        private const val IMAGE_WIDTH = 600
        private const val IMAGE_HEIGHT = 800
        /**
         * Used both as the JPEG quality of captured photos and for saved code frames.
         */
        private const val IMAGE_QUALITY = 60
    }

    val previewView: PreviewView = PreviewView(context).also {
        it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // Stops the focus timer so it no longer drives metering on a view that is off screen.
            override fun onViewDetachedFromWindow(v: View) {
                this@CameraXAndroidView.focusDisposable?.dispose()
            }
        })
    }

    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
        ProcessCameraProvider.getInstance(context)
    /**
     * get() blocks the constructing thread until the provider is ready.
     */
    private val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
    private lateinit var previewUseCase: Preview
    private lateinit var imageAnalysisUseCase: ImageAnalysis
    private lateinit var imageCaptureUseCase: ImageCapture
    /**
     * Set only when the preview is bound, so torch, zoom and focus calls do nothing before that
     * through the safe calls.
     */
    private var camera: Camera? = null
    private var shouldEnableTorch: Boolean = true
    private var shouldSaveQrCodeImage: Boolean = false
    private var flashMode: Int = ImageCapture.FLASH_MODE_OFF
    /**
     * Time of the last accepted code; starting at zero lets the first code pass at once.
     */
    private var lastCodeReadTimeMillis: Long = 0

    /**
     * Must run before any bind, capture or analysis call, because those read the lateinit use
     * cases. It reads previewView.display for rotation, so the view needs a display by then.
     */
    fun startCamera(cameraExecutor: Executor) {
        previewUseCase = Preview.Builder()
            .setTargetRotation(previewView.display.rotation)
            .build()
            .also { it.setSurfaceProvider(previewView.surfaceProvider) }

        imageAnalysisUseCase = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                // Each branch must close the frame, because with KEEP_ONLY_LATEST the analyzer
                // gets no new frame until the current one is closed. When analysis is on,
                // processImageProxy takes over closing it.
                it.setAnalyzer(cameraExecutor) { imageProxy ->
                    if (enableImageAnalysis) {
                        val scanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build())
                        processImageProxy(scanner, imageProxy)
                    } else {
                        imageProxy.close()
                    }
                }
            }

        // The capture use case is built here but only bound in startCaptureMode.
        imageCaptureUseCase = ImageCapture.Builder()
            .setTargetRotation(previewView.display.rotation)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetResolution(Size(IMAGE_WIDTH, IMAGE_HEIGHT))
            .setJpegQuality(IMAGE_QUALITY)
            .setFlashMode(flashMode)
            .build()
    }

    /**
     * If the preview is not bound, everything is unbound (analysis included) and the preview is
     * rebound, which also refreshes camera. Capture is then added alongside it.
     */
    fun startCaptureMode(lifecycleOwner: LifecycleOwner) {
        if (!cameraProvider.isBound(previewUseCase)) {
            cameraProvider.unbindAll()

            camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                previewUseCase)
        }

        if (!cameraProvider.isBound(imageCaptureUseCase)) {
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                imageCaptureUseCase)
        }
    }

    /**
     * Follows the same steps as startCaptureMode but adds analysis instead of capture. If the
     * preview is already bound, a bound capture use case stays bound.
     */
    fun resumePreviewAndAnalyzers(lifecycleOwner: LifecycleOwner) {
        if (!cameraProvider.isBound(previewUseCase)) {
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                previewUseCase)
        }

        if (!cameraProvider.isBound(imageAnalysisUseCase)) {
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                imageAnalysisUseCase)
        }

        enableImageAnalysis = true
        focusDisposable?.dispose()
        // Re-triggers autofocus on a fixed point of the preview once per second
        focusDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Focus point sits at the middle of the short side and about 30% down the long
                // side. For example, a 1080x1920 view gives posX 540 and posY about 576.6. A view
                // not yet laid out gives zero and is skipped.
                val posX: Float = min(previewView.height, previewView.width) / 2f
                val posY: Float = max(previewView.height, previewView.width) / 3.33f

                if (posX > 0 && posY > 0) {
                    val meteringAction = FocusMeteringAction
                        .Builder(
                            previewView.meteringPointFactory.createPoint(posX, posY),
                            FocusMeteringAction.FLAG_AF
                        ).build()

                    // Cancelling first makes the new action replace any focus run still in
                    // progress.
                    camera?.cameraControl?.cancelFocusAndMetering()
                    camera?.cameraControl?.startFocusAndMetering(meteringAction)
                }
            }
    }

    /**
     * Unbinds every use case, so camera control stops until a resume or capture-mode call binds
     * again.
     */
    fun pausePreview() {
        cameraProvider.unbindAll()
        focusDisposable?.dispose()
        enableImageAnalysis = false
    }

    /**
     * Leaves bindings in place; the analyzer still receives frames but closes each one straight
     * away.
     */
    fun pauseAnalyzers() {
        enableImageAnalysis = false
        focusDisposable?.dispose()
    }

    fun capture(cameraExecutor: Executor) {
        imageCaptureUseCase.takePicture(cameraExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(imageProxy: ImageProxy) {
                super.onCaptureSuccess(imageProxy)
                // A JPEG capture holds the whole encoded image in its first plane. Rewind and
                // capacity copy it from the start, and the proxy is closed only after the copy.
                val buffer = imageProxy.planes[0].buffer
                buffer.rewind()
                val data = ByteArray(buffer.capacity())
                buffer.get(data)
                imageProxy.close()
                onPhotoCaptured(data)
            }

            override fun onError(exception: ImageCaptureException) {
                onPhotoCapturedError(exception)
            }
        })
    }

    /**
     * Has no effect on the camera when nothing is bound yet.
     */
    fun toggleTorch(shouldEnable: Boolean) {
        camera?.cameraControl?.enableTorch(shouldEnable)
        shouldEnableTorch = shouldEnable
    }

    /**
     * flashMode is read when startCamera builds the capture use case and is applied to an existing one.
     */
    fun toggleFlash(enable: Boolean) {
        flashMode = if (enable) {
            ImageCapture.FLASH_MODE_ON
        } else {
            ImageCapture.FLASH_MODE_OFF
        }
        // The guard lets this run before startCamera; the builder then picks up the stored mode.
        if (::imageCaptureUseCase.isInitialized) {
            imageCaptureUseCase.flashMode = flashMode
        }
    }

    /**
     * Float.MIN_VALUE and Float.MAX_VALUE select the camera's own minimum or maximum zoom, and
     * other values pass through. For example, MAX_VALUE with a max ratio of 8 sets 8. When no zoom
     * state is available yet, ratio is null and nothing happens.
     */
    fun setZoomRatio(zoom: Float) {
        var ratio: Float? = zoom
        if (ratio == Float.MIN_VALUE) {
            ratio = camera?.cameraInfo?.zoomState?.value?.minZoomRatio
        } else if (ratio == Float.MAX_VALUE) {
            ratio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio
        }

        ratio?.let {
            camera?.cameraControl?.setZoomRatio(it)
        }
    }

    fun shouldSaveQrCodeImage(save: Boolean) {
        shouldSaveQrCodeImage = save
    }

    /**
     * Only the first barcode of a frame is considered.
     */
    private fun processImageProxy(scanner: BarcodeScanner, imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image

        if (mediaImage != null) {
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.getOrNull(0)?.rawValue?.let { rawValue ->
                        if (withinBounds(image, barcodes[0].boundingBox) &&
                            (System.currentTimeMillis() - lastCodeReadTimeMillis) >= DateUtils.SECOND_IN_MILLIS) {
                            // The timestamp is updated before the callback runs, so reads within a
                            // second are dropped. For example, last 10000 ms and now 10700 ms
                            // gives 700, which is rejected.
                            lastCodeReadTimeMillis = System.currentTimeMillis()
                            onCodeRead(rawValue)

                            if (shouldSaveQrCodeImage) {
                                // The bitmap is built on the listener thread while mediaImage is
                                // still open. Only the file write moves to the IO dispatcher.
                                val bitmap = ImageUtils.toBitmap(mediaImage)
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The file name is fixed, so each save overwrites the previous
                                    // frame.
                                    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), FILE_NAME)
                                    if (ImageUtils.saveBitmapToJPEGFile(bitmap, file, IMAGE_QUALITY)) {
                                        onQrCodeScreenshot.invoke(rawValue to file)
                                    }
                                }
                            }
                        }
                    }
                }
                .addOnFailureListener {
                    mediaImage.close()
                    imageProxy.close()
                }
                .addOnCompleteListener {
                    // This listener runs after either outcome, so it frees the frame after a
                    // successful scan too.
                    mediaImage.close()
                    imageProxy.close()
                }
        }
    }

    // Accepts only codes whose centre lies in the upper middle area of the frame
    private fun withinBounds(inputImage: InputImage, boundingBox: Rect?): Boolean {
        // A code with no bounding box is rejected.
        if (boundingBox == null) {
            return false
        }

        // Using the longer and shorter sides makes the check the same for portrait and landscape
        // frames. For example, 480x640 needs centre y between 64 and 320 and x between 96 and 384.
        val imageMaxLength: Int = max(inputImage.height, inputImage.width)

        val imageMinLength: Int = min(inputImage.height, inputImage.width)

        return boundingBox.centerY() > 0.1 * imageMaxLength && boundingBox.centerY() < 0.5 * imageMaxLength &&

                boundingBox.centerX() > 0.2 * imageMinLength && boundingBox.centerX() < 0.8 * imageMinLength
    }
}
