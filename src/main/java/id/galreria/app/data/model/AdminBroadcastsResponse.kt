/*
 * Wraps a status string and a list of broadcasts, empty by default.
 */
package id.galreria.app.data.model

data class AdminBroadcastsResponse(
    val status: String,
    val broadcasts: List<AdminBroadcastItem> = emptyList()
)
