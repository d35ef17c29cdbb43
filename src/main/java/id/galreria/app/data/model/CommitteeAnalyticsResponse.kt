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
    val burnoutByDept    : List<DeptBurnoutStat> = emptyList()
)
