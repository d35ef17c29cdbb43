/*
 * Pairs a status string with the committee's notification items, which default to an empty list.
 */
package id.galreria.app.data.model

data class CommitteeNotificationsResponse(
    val status: String,
    val notifications: List<NotificationItem> = emptyList()
)
