/*
 * The dashboard's vitality battery: an overall 0-100 score with its level, the sleep, PVT and
 * lifestyle part scores it is built from, and a recommendation text.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class VitalityBatteryInfo(
    val score: Int = 0,
    val level: String = "",
    @SerializedName("sleep_score") val sleepScore: Int = 0,
    @SerializedName("pvt_score") val pvtScore: Int = 0,
    @SerializedName("lifestyle_score") val lifestyleScore: Int = 0,
    val recommendation: String = ""
)
