/*
 * Holds one past psych-safety result; Gson reads the JSON key created_at into createdAt.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class PsychSafetyHistoryItem(
    val id: Int,
    val score: Double,
    val level: String,
    val feedback: String = "",
    @SerializedName("created_at") val createdAt: String = ""
)
