/*
 * Fetches the worker's consultation tickets, plus the messages of ticketId when it is not 0, in
 * the given scope and stores both in the shared states. A failed call or a thrown error keeps
 * what is shown.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun loadWorkerConsultations(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>,
    ticketId: Int = 0,
) {
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getWorkerConsultations(ticketId)
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok") {
                tickets.value = body.tickets
                messages.value = body.messages
            }
        } catch (_: Exception) {
        }
    }
}
