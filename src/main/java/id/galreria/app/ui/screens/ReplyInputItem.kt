/*
 * Draws the reply composer inside a lazy list item: an outlined text field bound to replyText, an
 * 8 dp gap, then a full-width send button. Typing writes straight into the shared state. The
 * button passes every shared state to ReplySendClick, which checks the text and sends it.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.ReplyInputItem(replyText: MutableState<String>, scope: CoroutineScope, sessionManager: SessionManager, selectedTicket: MutableState<ConsultationTicket?>, tickets: MutableState<List<ConsultationTicket>>, messages: MutableState<List<ConsultationMessage>>) {
    // remember keeps one onValueChange lambda across recompositions. The field shows at least two
    // lines.
    OutlinedTextField(value = replyText.value, onValueChange = remember { { value: String -> replyText.value = value } }, modifier = Modifier.fillMaxWidth(), label = { Text("Tulis balasan") }, minLines = 2)
    Spacer(modifier = Modifier.height(8.dp))
    Button(onClick = ReplySendClick(scope, replyText, sessionManager, selectedTicket, tickets, messages), modifier = Modifier.fillMaxWidth()) {
        Text("Kirim")
    }
}
