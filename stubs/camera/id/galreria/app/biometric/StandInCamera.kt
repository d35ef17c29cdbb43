/*
 * Stand-in for the device camera (CameraX camera-lifecycle is not on this build, and the JVM host
 * has no camera): bind hands an ImageAnalysis.Analyzer an upright 320x240 frame every 150 ms on
 * one background thread, as CameraX would; unbind stops the frames. Each frame shows a plain face
 * pattern, a light face area with two dark eye rectangles on grey; in every cycle of 12 frames the
 * last 3 draw the eyes as thin slits (closed eyes), so each cycle holds one blink.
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
    private var frameCount = 0
    // The two patterns are drawn once; each frame still gets its own bitmap, which the analyzer recycles.
    private val openEyes by lazy { facePattern(eyesClosed = false) }
    private val closedEyes by lazy { facePattern(eyesClosed = true) }

    fun bind(analyzer: ImageAnalysis.Analyzer) {
        unbind()
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleWithFixedDelay({ analyzer.analyze(PlainFrame(if (frameCount++ % 12 >= 9) closedEyes else openEyes)) }, 0, 150, TimeUnit.MILLISECONDS)
        }
    }

    fun unbind() {
        executor?.shutdownNow()
        executor = null
    }

    /** Grey background, a light face area and two dark eye rectangles (thin slits when closed). */
    private fun facePattern(eyesClosed: Boolean): IntArray {
        val eyeTop = if (eyesClosed) 99 else 92
        val eyeBottom = if (eyesClosed) 101 else 108
        return IntArray(320 * 240) { i ->
            val x = i % 320
            val y = i / 320
            when {
                y in eyeTop until eyeBottom && (x in 110 until 150 || x in 170 until 210) -> Color.rgb(30, 20, 20)
                x in 90 until 230 && y in 30 until 220 -> Color.rgb(240, 205, 175)
                else -> Color.GRAY
            }
        }
    }

    private class PlainFrame(private val pixels: IntArray) : ImageProxy, ImageInfo {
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
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, 320, 0, 0, 320, 240) }
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = timestamp
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
}
