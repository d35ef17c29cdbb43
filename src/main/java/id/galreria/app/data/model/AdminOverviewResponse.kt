/*
 * Holds the admin dashboard summary from JSON: the admin name, counts of users, screenings overall
 * and this month, instruments and today's logs, and lists of role distribution and AI models.
 * Numeric counts default to zero and lists default to empty.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class AdminOverviewResponse(
    val status: String,
    @SerializedName("admin_name")       val adminName: String = "",
    @SerializedName("total_users")      val totalUsers: Int = 0,
    @SerializedName("total_screenings") val totalScreenings: Int = 0,
    @SerializedName("month_screenings") val monthScreenings: Int = 0,
    @SerializedName("total_instruments")val totalInstruments: Int = 0,
    @SerializedName("today_logs")       val todayLogs: Int = 0,
    @SerializedName("role_distribution")val roleDistribution: List<RoleDistItem> = emptyList(),
    @SerializedName("ai_models")        val aiModels: List<AiModelItem> = emptyList()
)
