/*
 * Fills a lazy list from a shared, observable list of notifications, serving as the content lambda
 * for that list. An empty list gives one placeholder card. Otherwise each entry becomes a row of
 * text with action buttons. The buttons pass changes to updateNotification and deleteNotification
 * and do not edit the list here.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.model.NotificationItem

/** Notifikasi yang disimpan di perangkat ini; tombol baca/hapus daftar mengubahnya. */
private val deviceNotifications = mutableStateOf<List<NotificationItem>>(emptyList())

private fun updateNotification(item: NotificationItem) {
    deviceNotifications.value = deviceNotifications.value.map { if (it.id == item.id) item else it }
}

private fun deleteNotification(item: NotificationItem) {
    deviceNotifications.value = deviceNotifications.value.filter { it.id != item.id }
}

private class NotificationsLazyListScope(
    private val notifications: MutableState<List<NotificationItem>>
) : Function1<LazyListScope, Unit> {
  override fun invoke(lazyListScope: LazyListScope) {
    // When the list is empty, the items call below adds zero rows, so only this card appears.
    if (notifications.value.isEmpty()) {
      lazyListScope.item(
        key = null,
        contentType = null
      ) {
        EmptyStateCard("Belum ada notifikasi di perangkat ini.")
      }
    }
    // The items below all read from this one snapshot of the list.
    val list: List<NotificationItem> = notifications.value
    lazyListScope.items(
      count = list.size,
      key = { index: Int ->
        list[index].id
      },
      contentType = { null },
      itemContent = { index: Int ->
        val notification: NotificationItem = list[index]
        Row(modifier = Modifier.fillMaxWidth()) {
          // Weight 1f lets the text column take whatever width the buttons leave.
          Column(modifier = Modifier.weight(1f)) {
            Text(text = notification.title, fontWeight = FontWeight.Bold)
            Text(text = notification.message, color = Color(0xFF475569))
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = notification.createdAt, color = Color(0xFF94A3B8))
          }
          // The read button shows only for unread entries, and it sends a copy with isRead set to
          // true without changing this item.
          if (!notification.isRead) {
            TextButton(onClick = { updateNotification(
                  notification.copy(isRead = true)
                ) }
            ) {
              Text(text = "Tandai baca")
            }
          }
          TextButton(onClick = { deleteNotification(notification) }) {
            Text(text = "Hapus")
          }
        }
      }
    )
  }
}
