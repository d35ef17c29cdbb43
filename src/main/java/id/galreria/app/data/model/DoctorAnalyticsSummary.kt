/*
 * Holds five integer counters for a doctor's analytics summary, each read by Gson from its
 * snake_case JSON key and defaulting to zero.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class DoctorAnalyticsSummary(
    @SerializedName("dcu_today") val dcuToday: Int = 0,
    @SerializedName("dcu_attention") val dcuAttention: Int = 0,
    @SerializedName("edi_flagged_total") val ediFlaggedTotal: Int = 0,
    @SerializedName("burnout_high_total") val burnoutHighTotal: Int = 0,
    @SerializedName("mcu_records_total") val mcuRecordsTotal: Int = 0
)
