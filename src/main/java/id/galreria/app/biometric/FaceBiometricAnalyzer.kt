/*
 * Turns camera frames into face metrics. CameraX calls analyze for each frame, which throttles it,
 * rotates it upright and runs the MediaPipe face landmarker built in init. From the landmarks and
 * blendshapes it derives eye openness, blinks, the share of closed-eye frames and an expression
 * label, then passes them to onMetricsUpdated. Blink and closed-eye counts live in fields that
 * carry over between frames, so each result reflects the whole stream this instance has seen.
 * close releases the landmarker.
 */
package id.galreria.app.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark

class FaceBiometricAnalyzer(
        context: Context,
        private val onMetricsUpdated: (BiometricMetrics) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Stays null when the model fails to load; analyze then discards every frame without reporting
     * metrics.
     */
    private var faceLandmarker: FaceLandmarker? = null

    /** Why the landmarker could not be built (e.g. the model asset is missing); null once loaded. */
    var loadError: String? = null
        private set

    // Statistik Berjalan
    private var blinkCount = 0
    /**
     * Remembers whether the previous face frame had closed eyes, so a blink is counted on the
     * closed-to-open change.
     */
    private var wasEyeClosed = false
    /**
     * Counts only frames that reached detection, not frames dropped by the throttle.
     */
    private var framesProcessed = 0
    /**
     * Frames with no face add nothing here, so PERCLOS keeps reflecting the last face frames seen.
     */
    private val closedEyeWindow = ArrayDeque<Boolean>() // true = mata tertutup
    private val maxWindowSize = 60

    /**
     * Starting at 0 lets the first frame always pass the throttle.
     */
    private var lastAnalyzedMs = 0L

    /**
     * IMAGE mode makes each detect call synchronous on one bitmap, and only the first face is
     * tracked.
     */
    init {
        try {
            val baseOptions = BaseOptions.builder().setModelAssetPath("face_landmarker.task").build()

            val options =
                    FaceLandmarker.FaceLandmarkerOptions.builder()
                            .setBaseOptions(baseOptions)
                            .setRunningMode(RunningMode.IMAGE)
                            .setNumFaces(1)
                            .setOutputFaceBlendshapes(true)
                            .build()

            faceLandmarker = FaceLandmarker.createFromOptions(context, options)
        } catch (e: Throwable) {
            // Model tidak ditemukan atau gagal dimuat (termasuk Error seperti UnsatisfiedLinkError)
            faceLandmarker = null
            loadError = e.message ?: e.toString()
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Batasi kecepatan pemrosesan (~10FPS)
        val currentTime = System.currentTimeMillis()
        // Frames that arrive less than 110 ms after the last analyzed one are closed right away,
        // because CameraX delivers no new image until the current one is closed.
        if (currentTime - lastAnalyzedMs < 110) {
            imageProxy.close()
            return
        }
        lastAnalyzedMs = currentTime

        // The local copy lets the null check smart-cast for the detect call.
        val landmarker = faceLandmarker
        if (landmarker == null) {
            imageProxy.close()
            return
        }

        try {
            val bitmap = imageProxy.toBitmap()
            val rotatedBitmap = rotateBitmap(bitmap, imageProxy.imageInfo.rotationDegrees)
            // The identity check stops the original from being recycled when no rotation was
            // applied and it is still in use.
            if (rotatedBitmap !== bitmap) bitmap.recycle()

            val mpImage = BitmapImageBuilder(rotatedBitmap).build()
            val results = landmarker.detect(mpImage)

            // Recycling happens right after detect, since the results hold landmark values and not
            // the bitmap.
            rotatedBitmap.recycle()
            framesProcessed++

            if (results.faceLandmarks()?.isNotEmpty() == true) {
                val landmarks = results.faceLandmarks()[0]

                // 1. Hitung EAR (Eye Aspect Ratio)
                // Indeks MediaPipe Facemesh untuk mata (Perkiraan presisi)
                val leftEyeIndices = intArrayOf(362, 385, 387, 263, 373, 380)
                val rightEyeIndices = intArrayOf(33, 160, 158, 133, 153, 144)

                val leftEar = computeEyeAspectRatio(landmarks, leftEyeIndices)
                val rightEar = computeEyeAspectRatio(landmarks, rightEyeIndices)
                // Averaging the eyes means one eye alone seldom crosses the threshold; e.g. 0.30
                // and 0.10 average to 0.20, which counts as closed.
                val avgEar = (leftEar + rightEar) / 2f

                // 2. Hitung Kedipan & PERCLOS
                val isEyeClosed = avgEar < 0.21f // Threshold alami
                // The window holds the last 60 face frames; frames are at least 110 ms apart, so
                // it spans at least about 6.6 seconds.
                if (closedEyeWindow.size >= maxWindowSize) closedEyeWindow.removeFirst()
                closedEyeWindow.addLast(isEyeClosed)

                // A closed run counts once, when the eyes reopen; eyes still closed on the latest
                // frame are not counted yet.
                if (isEyeClosed && !wasEyeClosed) {
                    wasEyeClosed = true
                } else if (!isEyeClosed && wasEyeClosed) {
                    blinkCount++
                    wasEyeClosed = false
                }

                val perclos = computePerclos()

                // 3. Analisis Blendshapes (Ekspresi Wajah Raw)
                var smileScore = 0f
                var browTensionScore = 0f

                // Without blendshapes both scores stay 0, so the label can only be drowsy or
                // neutral.
                if (results.faceBlendshapes().isPresent && results.faceBlendshapes().get().isNotEmpty()) {
                    val blendshapes = results.faceBlendshapes().get()[0]
                    for (shape in blendshapes) {
                        when (shape.categoryName()) {
                            "mouthSmileLeft", "mouthSmileRight" -> smileScore += shape.score()
                            "browDownLeft", "browDownRight" -> browTensionScore += shape.score()
                        }
                    }
                    // Each score is the mean of its left and right entries; if only one side is
                    // present it is still halved.
                    smileScore /= 2f
                    browTensionScore /= 2f
                }

                // Deteksi label ekspresi secara realtime
                val expressionLabel =
                        when {
                            // Drowsiness is checked first and wins over brow and smile. For
                            // example, 18 closed of 60 frames gives exactly 30 percent and
                            // qualifies.
                            perclos >= 30f || avgEar < 0.19f -> "Indikasi Kantuk (PERCLOS Tinggi)"
                            browTensionScore >= 0.35f -> "Tegang / Tertekan"
                            smileScore >= 0.35f -> "Senyum / Kooperatif"
                            else -> "Tenang / Netral"
                        }

                onMetricsUpdated(
                        BiometricMetrics(
                                faceDetected = true,
                                ear = avgEar,
                                perclosPercent = perclos,
                                blinkCount = blinkCount,
                                smileScore = smileScore,
                                browTensionScore = browTensionScore,
                                expressionLabel = expressionLabel,
                                framesProcessed = framesProcessed
                        )
                )
            } else {
                // Tidak ada wajah yang dikunci kamera
                onMetricsUpdated(
                        BiometricMetrics(
                                faceDetected = false,
                                perclosPercent = computePerclos(),
                                blinkCount = blinkCount,
                                expressionLabel = "Wajah tidak terdeteksi",
                                framesProcessed = framesProcessed
                        )
                )
            }
        } catch (e: Exception) {
            // Mencegah crash akibat konversi bitmap
        } finally {
            // Runs on every path, including swallowed exceptions, so the frame is always released;
            // a failed frame just reports nothing.
            imageProxy.close()
        }
    }

    private fun computePerclos(): Float {
        // Without this guard an empty window would give 0 divided by 0, which is NaN.
        if (closedEyeWindow.isEmpty()) return 0f
        return (closedEyeWindow.count { it } * 100f / closedEyeWindow.size)
    }

    private fun computeEyeAspectRatio(lm: List<NormalizedLandmark>, idx: IntArray): Float {
        // A list too short for the largest index yields 0.3, which is above the 0.21 closed
        // threshold, so the eye is treated as open.
        if (lm.size <= idx.max()) return 0.3f
        val p1 = lm[idx[0]]
        val p2 = lm[idx[1]]
        val p3 = lm[idx[2]]
        val p4 = lm[idx[3]]
        val p5 = lm[idx[4]]
        val p6 = lm[idx[5]]

        val dist26 = Math.hypot((p2.x() - p6.x()).toDouble(), (p2.y() - p6.y()).toDouble()).toFloat()
        val dist35 = Math.hypot((p3.x() - p5.x()).toDouble(), (p3.y() - p5.y()).toDouble()).toFloat()
        val dist14 = Math.hypot((p1.x() - p4.x()).toDouble(), (p1.y() - p4.y()).toDouble()).toFloat()

        // The ratio is the two vertical gaps over twice the horizontal span, e.g. (0.02 + 0.02) /
        // (2 × 0.2) = 0.1, i.e. closed. The floor prevents dividing by zero when the corner points
        // coincide.
        return (dist26 + dist35) / (2f * dist14.coerceAtLeast(0.00001f))
    }

    private fun rotateBitmap(bitmap: Bitmap, rotationDegrees: Int): Bitmap {
        // Returning the same instance here is what the identity check in analyze relies on.
        if (rotationDegrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        // Filtering is on for smoother scaling, and a 90 or 270 degree turn swaps the width and
        // height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun close() {
        try {
            // Any error during release is ignored.
            faceLandmarker?.close()
        } catch (e: Exception) {}
    }
}
