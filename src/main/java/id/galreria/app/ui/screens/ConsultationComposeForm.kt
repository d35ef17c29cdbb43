/*
 * Item contents of ConsultationsListContent's list view: the new-consultation form (topic,
 * question and send button, sent by SendConsultationClick), the feedback banner, the history
 * heading, the reply box of an open ticket and the bottom spacer.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ConsultationMessage
import id.galreria.app.data.model.ConsultationTicket
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the form as a lambda that the list uses as item content. Each time it composes, it reads
 * titleInput and messageInput again, so typing redraws the fields and re-evaluates whether the
 * button is enabled.
 */
internal fun ConsultationComposeForm(
    titleInput: MutableState<String>,
    messageInput: MutableState<String>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    feedback: MutableState<String?>,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>,
): @Composable LazyItemScope.() -> Unit = {
    EmployeeCard {
        // The field always shows titleInput.value. What the user types appears only once the
        // change handler writes it into that state.
        OutlinedTextField(titleInput.value, TitleInputChange(titleInput), label = { Text("Topik konsultasi") }, modifier = Modifier.fillMaxWidth())
        // minLines = 2 keeps the question box at least two lines tall even while it is empty.
        OutlinedTextField(messageInput.value, MessageInputChange(messageInput), label = { Text("Pertanyaan kesehatan") }, modifier = Modifier.fillMaxWidth(), minLines = 2)
        // SendConsultationClick receives every shared state: the inputs, feedback, tickets and
        // messages. The button is enabled only when both fields have non-blank text, so a topic
        // "Nyeri" with a question of only spaces keeps it disabled.
        Button(
            onClick = SendConsultationClick(scope, titleInput, messageInput, sessionManager, feedback, tickets, messages),
            enabled = titleInput.value.isNotBlank() && messageInput.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        ) { WorkerMedicalSubmitButtonLabel() }
    }
}

/**
 * The banner reads the same feedback state that the form passes to SendConsultationClick, so a
 * message written there shows up in this item.
 */
internal fun ConsultationFeedbackBanner(feedback: MutableState<String?>): @Composable LazyItemScope.() -> Unit =
    { WorkerFeedbackItem(feedback) }

internal fun ConsultationSectionLabel(): @Composable LazyItemScope.() -> Unit = { WorkerMedicalHistoryTitle() }

internal fun ConsultationSectionFooter(): @Composable LazyItemScope.() -> Unit = { WorkerMedicalSpacer() }

/**
 * Receives the same tickets and messages states as the form and the ticket rows. The Column only
 * wraps WorkerReplyItem, which does all the work.
 */
internal fun ConsultationReplyBox(
    replyInput: MutableState<String>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    selectedTicket: MutableState<ConsultationTicket?>,
    tickets: MutableState<List<ConsultationTicket>>,
    messages: MutableState<List<ConsultationMessage>>,
): @Composable LazyItemScope.() -> Unit = {
    Column { WorkerReplyItem(replyInput, scope, sessionManager, selectedTicket, tickets, messages) }
}
