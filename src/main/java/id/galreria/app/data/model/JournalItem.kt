package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// *** Data jurnal ***
data class JournalItem(
    val id: Int,
    @SerializedName("journal_date") val journalDate: String,
    val content: String,
    val sentiment: String = "Netral",
    val score: Double = 0.0,
    @SerializedName("is_flagged") val isFlagged: Boolean = false
)
