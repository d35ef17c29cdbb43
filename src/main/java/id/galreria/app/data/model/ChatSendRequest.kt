/*
 * Request body that carries the single message text to send to chat.
 */
package id.galreria.app.data.model

data class ChatSendRequest(
    val message: String
)
