/*
 * Key, content type and row content for the worker's ticket list in ConsultationsListContent.
 * Tapping a row selects the ticket and loads its thread through loadWorkerConsultations.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Box

/**
 * Keys each row by TicketIdSelector applied to the ticket at index it. The index must fall inside
 * list, so the list's item count has to be list.size.
 */
internal fun ConsultationTicketKey(list: List<ConsultationTicket>): (Int) -> Any = { TicketIdSelector(list[it]) }

/**
 * Every ticket row reports the same content type, so Compose can reuse any ticket row's layout for
 * another.
 */
internal fun ConsultationTicketContentType(list: List<ConsultationTicket>): (Int) -> Any? = { "ticket" }

internal fun ConsultationTicketItem(
    list: List<ConsultationTicket>,
    selectedTicket: MutableState<ConsultationTicket?>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val t = list[i]
    Box(Modifier.clickable {
        // The selection is set before the load is started, so it changes at once, before the
        // network call returns.
        selectedTicket.value = t
        // Passes t.id so that this ticket's thread is loaded into the shared messages state.
        loadWorkerConsultations(scope, sessionManager, tickets, messages, t.id)
    }) {
        EmployeeCard {
            Text(t.title, fontWeight = FontWeight.Bold, color = Color(0xFF1D1B20))
            Text("${t.status} · ${t.updatedAt}", color = Color(0xFF5A5261))
        }
    }
}
