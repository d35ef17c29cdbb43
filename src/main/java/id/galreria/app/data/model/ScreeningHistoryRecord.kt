/*
 * One past screening result, with its snake_case JSON keys mapped to camelCase fields through
 * SerializedName.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Clinician verdict and recommended screening may be null, while objective emotion defaults to an
 * empty string.
 */
data class ScreeningHistoryRecord(
    val id: Int,
    @SerializedName("instrument_name") val instrumentName: String,
    val date: String,
    @SerializedName("severity_category") val severityCategory: String,
    @SerializedName("objective_emotion") val objectiveEmotion: String = "",
    @SerializedName("clinician_verdict") val clinicianVerdict: String? = null,
    @SerializedName("recommended_screening") val recommendedScreening: String? = null
)
