/*
 * Committee analytics summary: psych safety and ikp averages, today's dcu count and burnout stats
 * per department, with each snake_case JSON key mapped by @SerializedName.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class CommitteeAnalyticsResponse(
    val status           : String,
    @SerializedName("psych_safety_avg")
    val psychSafetyAvg   : Double = 0.0,
    @SerializedName("ikp_avg")
    val ikpAvg           : Double = 0.0,
    @SerializedName("dcu_today_count")
    val dcuTodayCount    : Int    = 0,
    @SerializedName("burnout_by_dept")
    val burnoutByDept    : List<DeptBurnoutStat> = emptyList(),
    val summary          : CommitteeAnalyticsSummary? = null,
    @SerializedName("mood_distribution")
    val moodDistribution : List<MoodCountItem> = emptyList(),
    /** Psych-safety answers counted by level: keys level0 (safe), level1, level2 (unsafe). */
    @SerializedName("sharing_levels")
    val sharingLevels    : Map<String, Int> = emptyMap()
)

/** Worker counts: all, active accounts, those with a finished screening, and high-risk cases. */
data class CommitteeAnalyticsSummary(
    val total: Int = 0,
    val active: Int = 0,
    val completed: Int = 0,
    @SerializedName("high_risk") val highRisk: Int = 0
)

/** How many journal entries carry one mood (journal sentiment), e.g. {"mood": {"id": "POSITIF"}, "count": 3}. */
data class MoodCountItem(val mood: MoodRef? = null, val count: Int = 0)

data class MoodRef(val id: String = "")
