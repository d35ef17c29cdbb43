/*
 * Represents one consultation message. The id, sender role and text have no defaults, while sender
 * name and creation time fall back to empty strings.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ConsultationMessage(
    val id: Int,
    @SerializedName("sender_role") val senderRole: String,
    @SerializedName("sender_name") val senderName: String = "",
    val message: String,
    @SerializedName("created_at")  val createdAt: String = ""
)
