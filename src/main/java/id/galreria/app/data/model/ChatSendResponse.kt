/*
 * Reply to a sent chat message: reply text, a flag, a next state number and a source, plus an
 * optional message.
 */
package id.galreria.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatSendResponse(
    val status     : String,
    val response   : String  = "",
    @SerializedName("is_flagged")
    val isFlagged  : Boolean = false,
    @SerializedName("next_state")
    val nextState  : Int     = 0,
    val source     : String  = "ai_engine",
    val message    : String? = null
)
