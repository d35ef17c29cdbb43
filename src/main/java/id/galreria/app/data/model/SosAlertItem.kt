/*
 * Holds the SosAlertDetail fields except status and action notes, with Gson mapping snake_case
 * keys onto the camelCase properties.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SosAlertItem(
    val id: Int,
    @SerializedName("patient_id") val patientId: Int,
    @SerializedName("patient_name") val patientName: String,
    val department: String = "",
    @SerializedName("severity_level") val severityLevel: String,
    @SerializedName("created_at") val createdAt: String = ""
)
