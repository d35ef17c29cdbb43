/*
 * Holds one snapshot of face analysis results; the defaults describe the waiting state before any
 * face has been analyzed.
 */
package id.galreria.app.biometric

data class BiometricMetrics(
        val faceDetected: Boolean = false,
        val ear: Float = 0f, // Eye Aspect Ratio
        val perclosPercent: Float = 0f, // % closed frames in a window
        val blinkCount: Int = 0,
        val smileScore: Float = 0f,
        val browTensionScore: Float = 0f,
        val expressionLabel: String = "Menunggu wajah...",
        val framesProcessed: Int = 0
)
