package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/** Status kesiapan kerja (Fit-to-Work) */
data class FitToWorkInfo(
    val status: String = "Fit to Work",
    val level: String = "fit",
    val reason: String = "",
    @SerializedName("checked_today") val checkedToday: Boolean = false,
    @SerializedName("today_sleep_hours") val todaySleepHours: Double? = null,
    @SerializedName("today_symptoms") val todaySymptoms: String? = null,
    val score: Int = 0,
    @SerializedName("last_pvt_score") val lastPvtScore: Int? = null
)
