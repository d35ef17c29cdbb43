/*
 * Holds doctor analytics: a status, an optional summary and DoctorEdiCase entries read from
 * edi_cases.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DoctorAnalyticsResponse(
    val status: String,
    val summary: DoctorAnalyticsSummary? = null,
    @SerializedName("edi_cases") val ediCases: List<DoctorEdiCase> = emptyList(),
)
