/*
 * Wraps a status string and a list of log entries, empty by default.
 */
package id.galreria.app.data.model

data class AdminLogsResponse(
    val status: String,
    val logs: List<AdminLogItem> = emptyList()
)
