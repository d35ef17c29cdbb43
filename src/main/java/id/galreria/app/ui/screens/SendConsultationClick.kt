/*
 * A click handler that submits a new worker consultation built from the title and message fields.
 * If both fields hold non-blank text, it launches a coroutine on the given scope and posts the
 * trimmed values. On success it clears both fields, shows the server's reply message as feedback
 * and reloads consultations through loadWorkerConsultations with the same shared states.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendConsultationClick(private val scope: CoroutineScope, private val titleInput: MutableState<String>, private val messageInput: MutableState<String>, private val sessionManager: SessionManager, private val feedback: MutableState<String?>, private val tickets: MutableState<List<ConsultationTicket>>, private val messages: MutableState<List<ConsultationMessage>>) : () -> Unit {
    override fun invoke() {
        // Both title and message are required before a consultation is created
        if (!titleInput.value.isBlank() && !messageInput.value.isBlank()) {
            scope.launch {
                val api = ApiClient.create(sessionManager)
                val response = api.createWorkerConsultation(
                    mapOf(
                        "title" to titleInput.value.trim(),
                        "message" to messageInput.value.trim()
                    )
                )
                // A failed response changes nothing: both inputs keep their text and feedback
                // keeps its previous value.
                if (response.isSuccessful) {
                    titleInput.value = ""
                    messageInput.value = ""
                    feedback.value = response.body()?.message
                    loadWorkerConsultations(scope, sessionManager, tickets, messages)
                }
            }
        }
    }
}
