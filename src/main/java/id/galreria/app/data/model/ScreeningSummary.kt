/*
 * Gson-mapped entry for one past screening, with instrument, date, severity and an optional
 * clinician verdict.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ScreeningSummary(
    val id: Int,
    @SerializedName("instrument_name") val instrumentName: String,
    val date: String,
    @SerializedName("severity_category") val severityCategory: String,
    @SerializedName("clinician_verdict") val clinicianVerdict: String? = null,
    val type: String = "screening",
    @SerializedName("total_score") val totalScore: Int? = null,
    @SerializedName("is_urgent") val isUrgent: Boolean = false,
)
