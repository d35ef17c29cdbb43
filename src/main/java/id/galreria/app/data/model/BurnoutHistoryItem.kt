/*
 * One past burnout assessment record: three dimension scores, an overall index and a stage label,
 * decoded from JSON.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class BurnoutHistoryItem(
    val id           : Int,
    val exhaustion   : Double,
    val cynicism     : Double,
    val inefficacy   : Double,
    @SerializedName("overall_index")
    val overallIndex : Double,
    val stage        : String,
    @SerializedName("created_at")
    val createdAt    : String = ""
)
