/*
 * Item contents for the open ticket in ConsultationsListContent: the header (title, status,
 * category, urgency, last update and message count) and the action row that closes the ticket
 * view and returns to the list.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket

internal fun ConsultationDetailHeader(
    selectedTicket: MutableState<ConsultationTicket?>,
    messages: MutableState<List<ConsultationMessage>>,
): @Composable LazyItemScope.() -> Unit = {
    selectedTicket.value?.let { t ->
        EmployeeCard {
            Text(t.title, fontWeight = FontWeight.ExtraBold, color = Color(0xFF1D1B20))
            Text("Status: ${t.status} | ${t.category.ifBlank { "Umum" }} · ${t.urgency}", color = Color(0xFF5A5261))
            Text("${messages.value.size} pesan · diperbarui ${t.updatedAt}", color = Color(0xFF5A5261))
        }
    }
}

internal fun ConsultationDetailActions(
    selectedTicket: MutableState<ConsultationTicket?>,
): @Composable LazyItemScope.() -> Unit = {
    TextButton(onClick = { selectedTicket.value = null }) { Text("Kembali ke daftar konsultasi") }
}
