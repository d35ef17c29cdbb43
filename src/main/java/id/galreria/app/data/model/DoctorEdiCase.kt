/*
 * Describes one EDI case for a doctor, with Gson mapping its snake_case keys onto camelCase
 * properties.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * fusionRiskScore is nullable, so callers must handle a case without a score.
 */
data class DoctorEdiCase(
    val id: Int,
    @SerializedName("patient_name") val patientName: String,
    val department: String = "",
    @SerializedName("severity_category") val severityCategory: String,
    @SerializedName("objective_emotion") val objectiveEmotion: String = "",
    @SerializedName("fusion_risk_score") val fusionRiskScore: Double? = null,
    val date: String = ""
)
