/*
 * Stand-in for MediaPipe's face landmarker (tasks-vision FaceLandmarker, its options and result):
 * the real AAR ships native libraries that the JVM host cannot load. Like the real one,
 * createFromOptions fails when the model asset is not among the app's assets (no model is shipped).
 * It cannot detect faces: with a model present, detect reports no face in any frame.
 */
package com.google.mediapipe.tasks.vision.facelandmarker

import android.content.Context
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

    fun detect(image: MPImage): FaceLandmarkerResult =
        FaceLandmarkerResult(emptyList(), if (options.outputFaceBlendshapes) Optional.of(emptyList()) else Optional.empty())

    fun close() {}

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: FaceLandmarkerOptions): FaceLandmarker {
            val path = options.baseOptions?.modelAssetPath
                ?: throw IllegalArgumentException("Model asset path is not set.")
            try {
                context.assets.open(path).close()
            } catch (e: java.io.IOException) {
                throw IllegalStateException("Unable to open file at $path", e)
            }
            return FaceLandmarker(options)
        }
    }
}
