/*
 * Stand-in for the device camera (CameraX camera-lifecycle is not on this build, and the JVM host
 * has no camera): bind hands an ImageAnalysis.Analyzer a plain grey upright 320x240 frame every
 * 150 ms on one background thread, as CameraX would; unbind stops the frames.
 */
package id.galreria.app.biometric

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class StandInCamera {
    private var executor: ScheduledExecutorService? = null

    fun bind(analyzer: ImageAnalysis.Analyzer) {
        unbind()
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleWithFixedDelay({ analyzer.analyze(PlainFrame()) }, 0, 150, TimeUnit.MILLISECONDS)
        }
    }

    fun unbind() {
        executor?.shutdownNow()
        executor = null
    }

    private class PlainFrame : ImageProxy, ImageInfo {
        private val timestamp = System.nanoTime()
        private var crop = Rect(0, 0, 320, 240)
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, 320, 240) }
        override fun getFormat() = ImageFormat.FLEX_RGBA_8888
        override fun getHeight() = 240
        override fun getWidth() = 320
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = this
        override fun getImage(): android.media.Image? = null
        override fun toBitmap(): Bitmap =
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = timestamp
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
}
