/*
 * Pairs a status string with screening history records, empty by default.
 */
package id.galreria.app.data.model

data class ScreeningHistoryResponse(
    val status: String,
    val records: List<ScreeningHistoryRecord> = emptyList()
)
