/*
 * Builds the consultation screen's lazy-column items from shared Compose state holders. Which
 * items appear depends on whether a ticket is selected and whether feedback is set. The same
 * MutableState objects are handed to the item builders, so those builders work on the state that
 * this class reads.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import kotlinx.coroutines.CoroutineScope

internal class ConsultationsListContent(
    private val selectedTicket: MutableState<ConsultationTicket?>,
    private val messages: MutableState<List<ConsultationMessage>>,
    private val replyInput: MutableState<String>,
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val tickets: MutableState<List<ConsultationTicket>>,
    private val feedback: MutableState<String?>,
    private val titleInput: MutableState<String>,
    private val messageInput: MutableState<String>,
) : Function1<LazyListScope, Unit> {

    // With a ticket open the thread and reply box are shown, otherwise the new-ticket form and the ticket list.
    override fun invoke(listScope: LazyListScope) {
        // The selection is read once, so the branch choice rests on a single value of it.
        val ticket = selectedTicket.value
        if (ticket != null) {
            listScope.item(content = ConsultationDetailHeader(selectedTicket, messages))
            listScope.item(content = ConsultationDetailActions(selectedTicket))
            // The list is captured once so that the count, key, content type and item builders all
            // index the same list. Separate reads of messages.value could each see a list of a
            // different length than the count.
            val selectedThread = messages.value
            listScope.items(selectedThread.size, key = ConsultationMessageKey(selectedThread), contentType = ConsultationMessageContentType(selectedThread), itemContent = ConsultationMessageItem(selectedThread))
            listScope.item(content = ConsultationReplyBox(replyInput, scope, sessionManager, selectedTicket, tickets, messages))
        } else {
            val message = feedback.value
            // The banner is added only while feedback is non-null. With null it is left out rather
            // than shown empty.
            if (message != null) {
                listScope.item(content = ConsultationFeedbackBanner(feedback))
            }
            listScope.item(content = ConsultationComposeForm(titleInput, messageInput, scope, sessionManager, feedback, tickets, messages))
            listScope.item(content = ConsultationSectionLabel())
            // This is the same single capture as for the thread, so ticket indexes stay below
            // currentTickets.size.
            val currentTickets = tickets.value
            listScope.items(currentTickets.size, key = ConsultationTicketKey(currentTickets), contentType = ConsultationTicketContentType(currentTickets), itemContent = ConsultationTicketItem(currentTickets, selectedTicket, scope, sessionManager, tickets, messages))
            listScope.item(content = ConsultationSectionFooter())
        }
    }
}
