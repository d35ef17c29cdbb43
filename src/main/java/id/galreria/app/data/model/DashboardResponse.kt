package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// --- Dashboard Response ---
data class DashboardResponse(
    val status: String,
    val user: UserProfile? = null,
    @SerializedName("fit_to_work") val fitToWork: FitToWorkInfo? = null,
    @SerializedName("vitality_battery") val vitalityBattery: VitalityBatteryInfo? = null,
    val compliance: ComplianceInfo? = null,
    @SerializedName("total_screenings") val totalScreenings: Int = 0,
    @SerializedName("recent_screenings") val recentScreenings: List<ScreeningSummary> = emptyList(),
    val message: String? = null
)
