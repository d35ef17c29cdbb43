/*
 * Wraps a status string and a list of DcuHistoryRecord entries, empty by default.
 */
package id.galreria.app.data.model

data class DcuHistoryResponse(val status: String, val records: List<DcuHistoryRecord> = emptyList())
