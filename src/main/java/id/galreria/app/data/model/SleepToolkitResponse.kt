/*
 * Holds the sleep toolkit reply, with Gson reading the JSON key sjl_hours into sjlHours.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SleepToolkitResponse(
    val status: String,
    val id: Int? = null,
    @SerializedName("sjl_hours") val sjlHours: Double = 0.0,
    val category: String = "",
    val message: String? = null,
    @SerializedName("work_sleep_duration_minutes") val workSleepDurationMinutes: Int = 0,
    @SerializedName("free_sleep_duration_minutes") val freeSleepDurationMinutes: Int = 0,
    @SerializedName("long_term_analysis") val longTermAnalysis: String = "",
    @SerializedName("chronotype_type") val chronotypeType: String = "",
    @SerializedName("predisposition_score") val predispositionScore: Int = 0,
    @SerializedName("immediate_suggestion_text") val immediateSuggestionText: String = "",
    @SerializedName("user_harmonization_score") val userHarmonizationScore: Int = 0
)
