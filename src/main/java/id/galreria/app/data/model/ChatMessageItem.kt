/*
 * One stored chat message and its sender; the JSON key created_at maps to createdAt.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatMessageItem(
    val id        : String,
    val sender    : String,
    val text      : String,
    @SerializedName("created_at")
    val createdAt : String = ""
)
