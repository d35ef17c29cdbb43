/*
 * Draws a full-width reply text field with a full-width send button 8 dp below it, as one item of
 * a lazy list. Each keystroke writes the new text straight into replyInput. A click runs
 * SendReplyClick, which gets the same shared state holders the caller passes in.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket

import kotlinx.coroutines.CoroutineScope

/**
 * Reply field and send button shown for the selected ticket.
 */
@Composable
fun LazyItemScope.WorkerReplyItem(
    replyInput: MutableState<String>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    selectedTicket: MutableState<ConsultationTicket?>,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>
) {
    OutlinedTextField(
        value = replyInput.value,
        onValueChange = { replyInput.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Balasan") }
    )
    Spacer(Modifier.height(8.dp))
    // The handler gets the MutableState holders themselves rather than their current values, so it
    // sees whatever reply text and ticket selection exist when the button is pressed.
    Button(
        onClick = SendReplyClick(scope, replyInput, sessionManager, selectedTicket, tickets, messages),
        modifier = Modifier.fillMaxWidth()
    ) {
        Text("Kirim")
    }
}
