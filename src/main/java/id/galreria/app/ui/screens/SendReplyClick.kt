/*
 * Click handler for the worker's reply button. It ignores blank text; otherwise it posts the
 * trimmed reply for the selected ticket and, on success, clears the field and reloads the tickets
 * and that ticket's thread through loadWorkerConsultations.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendReplyClick(
    private val scope: CoroutineScope,
    private val replyInput: MutableState<String>,
    private val sessionManager: SessionManager,
    private val selectedTicket: MutableState<ConsultationTicket?>,
    private val tickets: MutableState<List<ConsultationTicket>>,
    private val messages: MutableState<List<ConsultationMessage>>,
) : () -> Unit {
    override fun invoke() {
        val ticket = selectedTicket.value ?: return
        if (replyInput.value.isBlank()) return
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).replyWorkerConsultation(
                    mapOf("ticket_id" to ticket.id, "message" to replyInput.value.trim())
                )
                if (response.isSuccessful && response.body()?.status == "ok") {
                    replyInput.value = ""
                    loadWorkerConsultations(scope, sessionManager, tickets, messages, ticket.id)
                }
            } catch (_: Exception) {
            }
        }
    }
}
