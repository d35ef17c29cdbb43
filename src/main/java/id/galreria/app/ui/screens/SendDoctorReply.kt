/*
 * Posts the doctor's reply for the selected ticket to the API. The reply text is trimmed and the
 * status is always sent as replied. The shared Compose states are then updated, so the screen
 * reflects the result.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.CoroutineScope

// Sends the reply for the selected ticket; on success clears the input and reloads the inbox in the receiver scope.
internal suspend fun CoroutineScope.sendDoctorReply(
    sessionManager: SessionManager,
    selectedTicket: MutableState<ConsultationTicket?>,
    replyText: MutableState<String>,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>
) {
    val api = ApiClient.create(sessionManager)
    // Throws if no ticket is selected, because of the !! on selectedTicket.
    val response = api.replyDoctorInbox(mapOf("ticket_id" to selectedTicket.value!!.id, "message" to replyText.value.trim(), "status" to "replied"))
    // On a failed response nothing changes and the typed text stays, so it can be sent again.
    if (response.isSuccessful) {
        replyText.value = ""
        loadDoctorInbox(this, sessionManager, tickets, messages, selectedTicket.value!!.id)
    }
}
