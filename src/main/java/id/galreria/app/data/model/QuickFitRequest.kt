/*
 * Request body for a quick fitness check; Gson maps these fields to snake_case JSON keys.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class QuickFitRequest(
    @SerializedName("sleep_hours")
    val sleepHours: Double,

    @SerializedName("readiness_score")
    val readinessScore: Int,

    val symptoms: List<String>,

    @SerializedName("reaction_times_ms")
    val reactionTimesMs: List<Int>
)
