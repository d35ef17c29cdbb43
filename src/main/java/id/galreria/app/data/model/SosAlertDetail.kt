/*
 * Represents one SOS alert with its status and action notes, mapping snake_case JSON keys such as
 * patient_id and severity_level onto camelCase properties.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SosAlertDetail(
    val id: Int,
    @SerializedName("patient_id") val patientId: Int,
    @SerializedName("patient_name") val patientName: String,
    val department: String = "",
    @SerializedName("severity_level") val severityLevel: String,
    val status: String,
    @SerializedName("action_notes") val actionNotes: String = "",
    val category: String = "",
    val message: String = "",
    @SerializedName("created_at") val createdAt: String = ""
)
