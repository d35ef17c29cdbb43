/*
 * Carries one DCU history entry parsed from JSON; snake_case keys map through SerializedName, and
 * sleepHours may be null.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DcuHistoryRecord(
    val id: Int,
    val date: String,
    @SerializedName("sleep_hours") val sleepHours: Double? = null,
    val symptoms: String = "",
    @SerializedName("fit_status") val fitStatus: String = "",
    @SerializedName("fit_level") val fitLevel: String = "fit",
    val notes: String = "",
)
