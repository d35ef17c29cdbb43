/*
 * Key, content type and row content for the messages of the open ticket in
 * ConsultationsListContent. Each reads the list it was given, so all three index the same list.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import id.galreria.app.data.model.ConsultationMessage

internal fun ConsultationMessageKey(list: List<ConsultationMessage>): (Int) -> Any = { "m_${list[it].id}" }

internal fun ConsultationMessageContentType(list: List<ConsultationMessage>): (Int) -> Any? = { "message" }

internal fun ConsultationMessageItem(list: List<ConsultationMessage>): @Composable LazyItemScope.(Int) -> Unit = { i ->
    val m = list[i]
    EmployeeCard {
        Text(
            "${m.senderName.ifBlank { m.senderRole }} (${m.senderRole})",
            fontWeight = FontWeight.Bold,
            color = if (m.senderRole == "worker") Color(0xFF8B0048) else Color(0xFF006C5E)
        )
        Text(m.message, color = Color(0xFF1D1B20))
        Text(m.createdAt, color = Color(0xFF5A5261))
    }
}
