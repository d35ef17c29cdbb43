/*
 * Chat history reply: a status, the stored messages, and an optional text message.
 */
package id.galreria.app.data.model

data class ChatHistoryResponse(
    val status  : String,
    val messages: List<ChatMessageItem> = emptyList(),
    val message : String? = null
)
