/*
 * Pairs a status string with satisfaction history items, empty by default.
 */
package id.galreria.app.data.model

data class SatisfactionResponse(
    val status: String,
    val history: List<SatisfactionHistoryItem> = emptyList()
)
