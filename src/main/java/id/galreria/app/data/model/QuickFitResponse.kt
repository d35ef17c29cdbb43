/*
 * Result of a quick fitness check, with Gson mapping snake_case keys onto these fields.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * When built without those arguments, the defaults read as fit, with zero reaction times and
 * readiness 4; symptoms is one string here, unlike the request's list.
 */
data class QuickFitResponse(
    val status: String,
    @SerializedName("fit_status")
    val fitStatus: String = "Fit to Work",
    @SerializedName("fit_level")
    val fitLevel: String = "fit",
    @SerializedName("mean_reaction_ms")
    val meanReactionMs: Int = 0,
    @SerializedName("min_reaction_ms")
    val minReactionMs: Int = 0,
    @SerializedName("sleep_hours")
    val sleepHours: Double = 0.0,
    @SerializedName("readiness_score")
    val readinessScore: Int = 4,
    val symptoms: String = "",
    val notes: String = "",
    val message: String? = null
)
