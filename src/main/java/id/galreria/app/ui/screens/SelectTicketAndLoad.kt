/*
 * Click handler for a ticket row. It marks that ticket as selected and calls loadDoctorInbox with
 * its id on the shared scope.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket

import kotlinx.coroutines.CoroutineScope

internal class SelectTicketAndLoad(private val ticket: ConsultationTicket, private val selectedTicket: MutableState<ConsultationTicket?>, private val scope: CoroutineScope, private val sessionManager: SessionManager, private val tickets: MutableState<List<ConsultationTicket>>, private val messages: MutableState<List<ConsultationMessage>>) : () -> Unit {
    override fun invoke() {
        // Selection is set before the load call, so a reply sent afterwards through
        // sendDoctorReply targets this ticket.
        selectedTicket.value = ticket
        loadDoctorInbox(scope, sessionManager, tickets, messages, ticket.id)
    }
}
