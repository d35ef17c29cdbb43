/*
 * Stand-in for MediaPipe's face landmarker (tasks-vision FaceLandmarker, its options and result):
 * the real AAR ships native libraries that the JVM host cannot load. It loads no model, so
 * createFromOptions only needs the model path to be set. detect reads the frame's pixels: the dark
 * regions of the left and right halves are taken as the eyes, and the eye landmarks the analyzer
 * reads are put on each region's corners and top and bottom edges, in normalized coordinates, so
 * the eye aspect ratio follows the region's shape. A frame without both dark regions has no face.
 * Blendshapes are always an empty list.
 */
package com.google.mediapipe.tasks.vision.facelandmarker

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.components.containers.Category
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import java.util.Optional

class FaceLandmarkerResult(
    private val faceLandmarks: List<List<NormalizedLandmark>>,
    private val faceBlendshapes: Optional<List<List<Category>>>
) {
    fun faceLandmarks() = faceLandmarks
    fun faceBlendshapes() = faceBlendshapes
}

class FaceLandmarker private constructor(private val options: FaceLandmarkerOptions) {

    class FaceLandmarkerOptions private constructor(
        val baseOptions: BaseOptions?,
        val runningMode: RunningMode,
        val numFaces: Int,
        val outputFaceBlendshapes: Boolean
    ) {
        class Builder {
            private var baseOptions: BaseOptions? = null
            private var runningMode = RunningMode.IMAGE
            private var numFaces = 1
            private var outputFaceBlendshapes = false
            fun setBaseOptions(value: BaseOptions) = apply { baseOptions = value }
            fun setRunningMode(value: RunningMode) = apply { runningMode = value }
            fun setNumFaces(value: Int) = apply { numFaces = value }
            fun setOutputFaceBlendshapes(value: Boolean) = apply { outputFaceBlendshapes = value }
            fun build() = FaceLandmarkerOptions(baseOptions, runningMode, numFaces, outputFaceBlendshapes)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    fun detect(image: MPImage): FaceLandmarkerResult {
        val bitmap = image.bitmap
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Image left half: the subject's right eye (33...), image right half: the left eye (362...).
        val rightEye = darkRegion(pixels, width, height, 0, width / 2)
        val leftEye = darkRegion(pixels, width, height, width / 2, width)
        val faces = if (rightEye == null || leftEye == null) emptyList() else {
            val landmarks = MutableList(FACE_LANDMARK_COUNT) {
                NormalizedLandmark((rightEye.centerX() + leftEye.centerX()) / 2f / width, rightEye.centerY() / height.toFloat())
            }
            placeEye(landmarks, intArrayOf(33, 160, 158, 133, 153, 144), rightEye, width, height)
            placeEye(landmarks, intArrayOf(362, 385, 387, 263, 373, 380), leftEye, width, height)
            listOf(landmarks)
        }
        val blendshapes = if (options.outputFaceBlendshapes) Optional.of(faces.map { emptyList<Category>() }) else Optional.empty()
        return FaceLandmarkerResult(faces, blendshapes)
    }

    /** Bounding box of the dark pixels in columns [fromX, toX), or null when there are none. */
    private fun darkRegion(pixels: IntArray, width: Int, height: Int, fromX: Int, toX: Int): Rect? {
        var box: Rect? = null
        for (y in 0 until height) for (x in fromX until toX) {
            val c = pixels[y * width + x]
            if (Color.red(c) + Color.green(c) + Color.blue(c) >= DARK_SUM) continue
            box?.union(x, y, x + 1, y + 1) ?: run { box = Rect(x, y, x + 1, y + 1) }
        }
        return box
    }

    /** Corners (1, 4) at mid-height, top (2, 3) and bottom (6, 5) edges at a third and two thirds. */
    private fun placeEye(landmarks: MutableList<NormalizedLandmark>, idx: IntArray, eye: Rect, width: Int, height: Int) {
        fun at(x: Float, y: Float) = NormalizedLandmark(x / width, y / height)
        val third = eye.width() / 3f
        landmarks[idx[0]] = at(eye.left.toFloat(), eye.exactCenterY())
        landmarks[idx[1]] = at(eye.left + third, eye.top.toFloat())
        landmarks[idx[2]] = at(eye.left + 2 * third, eye.top.toFloat())
        landmarks[idx[3]] = at(eye.right.toFloat(), eye.exactCenterY())
        landmarks[idx[4]] = at(eye.left + 2 * third, eye.bottom.toFloat())
        landmarks[idx[5]] = at(eye.left + third, eye.bottom.toFloat())
    }

    fun close() {}

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: FaceLandmarkerOptions): FaceLandmarker {
            requireNotNull(options.baseOptions?.modelAssetPath) { "Model asset path is not set." }
            return FaceLandmarker(options)
        }

        /** MediaPipe's face mesh with iris points has 478 landmarks. */
        private const val FACE_LANDMARK_COUNT = 478
        /** A pixel whose red, green and blue add up to less than this counts as dark. */
        private const val DARK_SUM = 192
    }
}
