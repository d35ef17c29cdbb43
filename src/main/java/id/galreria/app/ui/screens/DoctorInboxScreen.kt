/*
 * Doctor inbox: the workers' consultation tickets; choosing one loads its messages and shows the
 * reply box (ReplyInputItem, which sends through sendDoctorReply).
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.TealContainer
import id.galreria.app.ui.theme.SlateSurfaceLight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows one of two views depending on selectedTicket: the ticket list when it is null, or that
 * ticket's thread with a reply box otherwise. tickets and messages are shared with the loader and
 * the reply item.
 */
@Composable
fun DoctorInboxScreen(manager: SessionManager) {
    val scope = rememberCoroutineScope()
    val tickets = remember { mutableStateOf<List<ConsultationTicket>>(emptyList()) }
    val messages = remember { mutableStateOf<List<ConsultationMessage>>(emptyList()) }
    val selectedTicket = remember { mutableStateOf<ConsultationTicket?>(null) }
    val replyText = remember { mutableStateOf("") }
    // Runs once on entry. Passing 0 loads the ticket list without opening any thread.
    LaunchedEffect(Unit) { loadDoctorInbox(scope, manager, tickets, messages, 0) }

    Scaffold(topBar = { AppTopBar(title = "Pesan Konsultasi") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // This value is read once per composition and decides which branch builds the list.
            val ticket = selectedTicket.value
            if (ticket == null) {
                // When there are no tickets, only this message is added, because items() then adds
                // nothing.
                if (tickets.value.isEmpty()) item { Text("Belum ada konsultasi masuk.", color = Ink500) }
                // Rows use TicketIdSelector as their key, so ticket ids must be unique in the
                // list.
                items(tickets.value, key = TicketIdSelector) { t ->
                    SobatCard(onClick = SelectTicketAndLoad(t, selectedTicket, scope, manager, tickets, messages)) {
                        Text(t.title, fontWeight = FontWeight.SemiBold)
                        Text("${t.patientName} · ${t.department} · ${t.category}", color = Ink500)
                        Text("Urgensi ${t.urgency} · ${t.status} · ${t.updatedAt}", style = MaterialTheme.typography.bodySmall, color = Ink500)
                    }
                }
            } else {
                item {
                    // Clearing the selection switches back to the list at once. The reload with 0
                    // then refreshes the tickets and replaces messages with whatever the server
                    // returns for no ticket.
                    TextButton(onClick = { selectedTicket.value = null; loadDoctorInbox(scope, manager, tickets, messages, 0) }) { Text("← Semua pesan") }
                    Text(ticket.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text("${ticket.patientName} · ${ticket.status}", color = Ink500)
                }
                // Messages are keyed by id, so ids must be unique within the thread.
                items(messages.value, key = { it.id }) { m ->
                    SobatCard(containerColor = if (m.senderRole == "doctor") TealContainer else SlateSurfaceLight) {
                        // A blank senderName falls back to the senderRole text.
                        Text("${m.senderName.ifBlank { m.senderRole }} · ${m.createdAt}", style = MaterialTheme.typography.labelSmall, color = Ink500)
                        Text(m.message)
                    }
                }
                // The reply item receives the same selection, ticket and message states that it
                // may update.
                item { ReplyInputItem(replyText, scope, manager, selectedTicket, tickets, messages) }
            }
        }
    }
}

// Reloads the ticket list and, for ticketId > 0, that ticket's messages.
internal fun loadDoctorInbox(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>,
    ticketId: Int
) {
    scope.launch {
        try {
            // Retrofit returns a null body for a non-2xx response, and then the coroutine ends
            // without changing either list.
            val body = ApiClient.create(sessionManager).getDoctorInbox(ticketId).body() ?: return@launch
            // Both lists are replaced from the same response, so the ticket list and the open
            // thread stay consistent with each other.
            tickets.value = body.tickets
            messages.value = body.messages
        } catch (e: Exception) {
            // Offline: keep what is shown.
        }
    }
}
