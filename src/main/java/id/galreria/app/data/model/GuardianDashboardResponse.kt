package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// Guardian Dashboard
data class GuardianDashboardResponse(
    val status: String,
    @SerializedName("guardian_name") val guardianName: String = "",
    @SerializedName("total_connected") val totalConnected: Int = 0,
    @SerializedName("attention_needed") val attentionNeeded: Int = 0,
    val members: List<GuardianMemberItem> = emptyList(),
    val message: String? = null
)
