/*
 * Gson-mapped stored sleep entry whose workday and free-day sleep start and end times are kept as
 * strings.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SleepToolkitRecord(
    val id: Int,
    @SerializedName("work_sleep_start") val workSleepStart: String,
    @SerializedName("work_sleep_end") val workSleepEnd: String,
    @SerializedName("free_sleep_start") val freeSleepStart: String,
    @SerializedName("free_sleep_end") val freeSleepEnd: String,
    @SerializedName("sjl_hours") val sjlHours: Double,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("work_sleep_duration_minutes") val workSleepDurationMinutes: Int = 0,
    @SerializedName("free_sleep_duration_minutes") val freeSleepDurationMinutes: Int = 0,
    @SerializedName("long_term_analysis") val longTermAnalysis: String = "",
    @SerializedName("chronotype_type") val chronotypeType: String = "",
    @SerializedName("predisposition_score") val predispositionScore: Int = 0,
    @SerializedName("immediate_suggestion_text") val immediateSuggestionText: String = "",
    @SerializedName("user_harmonization_score") val userHarmonizationScore: Int = 0,
)
