/*
 * Click handler for the reply button. It ignores blank input and otherwise starts sendDoctorReply
 * in a new coroutine on the given scope.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReplySendClick(private val scope: CoroutineScope, private val replyText: MutableState<String>, private val sessionManager: SessionManager, private val selectedTicket: MutableState<ConsultationTicket?>, private val tickets: MutableState<List<ConsultationTicket>>, private val messages: MutableState<List<ConsultationMessage>>) : () -> Unit {
    override fun invoke() {
        if (replyText.value.isBlank()) return
        scope.launch {
            // The outer scope is the receiver here, not the launched coroutine, so the inbox
            // reload runs in that scope.
            scope.sendDoctorReply(sessionManager, selectedTicket, replyText, tickets, messages)
        }
    }
}
