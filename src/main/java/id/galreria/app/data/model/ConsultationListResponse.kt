/*
 * Returns consultation tickets together with their messages, each list defaulting to empty.
 */
package id.galreria.app.data.model

data class ConsultationListResponse(
    val status: String,
    val tickets: List<ConsultationTicket> = emptyList(),
    val messages: List<ConsultationMessage> = emptyList()
)
