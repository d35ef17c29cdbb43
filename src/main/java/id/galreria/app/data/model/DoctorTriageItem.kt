/*
 * Models one triage-queue row, tying a history record and a patient together by integer IDs.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * fusionRiskScore and clinicianVerdict are nullable, so a row may lack a score, a verdict or both.
 */
data class DoctorTriageItem(
    @SerializedName("history_id")
    val historyId: Int,
    @SerializedName("patient_id")
    val patientId: Int,
    @SerializedName("patient_name")
    val patientName: String,
    val department: String = "",
    @SerializedName("instrument_name")
    val instrumentName: String,
    val date: String = "",
    @SerializedName("severity_category")
    val severityCategory: String,
    @SerializedName("fusion_risk_score")
    val fusionRiskScore: Double? = null,
    @SerializedName("clinician_verdict")
    val clinicianVerdict: String? = null
)
