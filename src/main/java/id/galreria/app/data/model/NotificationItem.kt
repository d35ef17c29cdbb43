package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

// *** Data notifikasi ***
data class NotificationItem(
    val id: Int,
    val title: String,
    val message: String,
    @SerializedName("created_at") val createdAt: String = "",
    val type: String = "info",
    @SerializedName("is_read") val isRead: Boolean = false
)
