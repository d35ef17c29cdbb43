/*
 * Carries a status, instrument summaries defaulting to empty, and an optional message.
 */
package id.galreria.app.data.model

data class InstrumentListResponse(
    val status: String, val instruments: List<InstrumentSummary> = emptyList(), val message: String? = null
)
