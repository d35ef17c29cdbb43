/*
 * Gson-mapped reply to a screening submission, with its status, stored history id, instrument
 * name, total score and severity category.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ScreeningSubmitResponse(
    val status: String,
    @SerializedName("history_id") val historyId: Int = 0,
    @SerializedName("instrument_name") val instrumentName: String = "",
    @SerializedName("total_score") val totalScore: Int = 0,
    @SerializedName("severity_category") val severityCategory: String = "Normal",
    @SerializedName("recommended_screening") val recommendedScreening: String? = null,
    val message: String? = null,
)
