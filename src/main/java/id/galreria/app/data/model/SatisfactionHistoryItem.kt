/*
 * One satisfaction record, whose ikp_score and created_at JSON keys map to camelCase fields.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class SatisfactionHistoryItem(
    val id: Int,
    @SerializedName("ikp_score") val ikpScore: Double,
    val category: String,
    val nps: Int,
    @SerializedName("created_at") val createdAt: String = ""
)
