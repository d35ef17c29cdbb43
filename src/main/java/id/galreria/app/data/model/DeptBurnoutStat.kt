/*
 * Holds per-department burnout figures: an assessment total and an average burnout score from
 * avg_burnout.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DeptBurnoutStat(
    val department: String,
    @SerializedName("total_assessments") val totalAssessments: Int,
    @SerializedName("avg_burnout") val avgBurnout: Double,
)
