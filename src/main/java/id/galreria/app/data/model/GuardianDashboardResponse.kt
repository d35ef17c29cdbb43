package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// Guardian Dashboard
data class GuardianDashboardResponse(
    val status: String,
    @SerializedName("guardian_name") val guardianName: String = "",
    @SerializedName("total_connected") val totalConnected: Int = 0,
    @SerializedName("attention_needed") val attentionNeeded: Int = 0,
    val members: List<GuardianMemberItem> = emptyList(),
    @SerializedName("worker_name") val workerName: String = "",
    @SerializedName("account_id") val accountId: String? = null,
    val role: String = "Anggota",
    @SerializedName("guardian_status") val guardianStatus: String = "Pending",
    @SerializedName("streak_days") val streakDays: Int = 0,
    @SerializedName("total_breaths") val totalBreaths: Int = 0,
    @SerializedName("current_meninggalkan") val currentMeninggalkan: Int = 0,
    @SerializedName("previous_meninggalkan") val previousMeninggalkan: Int = 0,
    /** Dates (yyyy-MM-dd HH:mm) of the worker's breathing sessions this week. */
    val sessions: List<String> = emptyList(),
    val message: String? = null
)
