/*
 * Carries an emotion label plus optional face measurements, each sent under a snake_case key.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class BiometricTelemetryPayload(
    @SerializedName("objective_emotion") val objectiveEmotion: String = "Neutral",
    @SerializedName("ear_avg") val earAvg: Float? = null,
    @SerializedName("perclos_percent") val perclosPercent: Float? = null,
    @SerializedName("blink_count") val blinkCount: Int? = null,
    @SerializedName("smile_score") val smileScore: Float? = null,
    @SerializedName("brow_tension_score") val browTensionScore: Float? = null
)
