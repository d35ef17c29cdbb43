/*
 * Shared reply for submissions: only status is required; the nullable stage, score, level,
 * ikp_score and category stay null when absent.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class GenericSubmitResponse(
    val status: String,
    val message: String? = null,
    val stage: String? = null,
    val score: Double? = null,
    val level: String? = null,
    @SerializedName("ikp_score") val ikpScore: Double? = null,
    val category: String? = null,
    val ticket: ConsultationTicket? = null,
    val messages: List<ConsultationMessage> = emptyList(),
    @SerializedName("ticket_id") val ticketId: Int = 0
)
