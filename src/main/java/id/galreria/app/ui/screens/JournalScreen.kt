/*
 * Renders the editing card of a journal screen: a reflection text field, an optional feedback line
 * and a save button. Every piece of state is a MutableState holder owned by the caller, so this
 * composable reads and writes those holders directly and recomposes when they change. Saving
 * checks the draft, sets isSaving, then launches a coroutine on the caller's scope that builds an
 * API client and posts the trimmed text. On success it clears the draft and hands the list,
 * loading and feedback holders to loadJournals.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.JournalCreateRequest
import id.galreria.app.data.model.JournalItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun JournalScreenCardContent(
    draftText: MutableState<String>,
    feedbackMessage: MutableState<String?>,
    isSaving: MutableState<Boolean>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    isLoading: MutableState<Boolean>,
    journals: MutableState<List<JournalItem>>,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        OutlinedTextField(
            value = draftText.value,
            onValueChange = {
                draftText.value = it
                feedbackMessage.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Catatan refleksi") },
            maxLines = 6,
            minLines = 3
        )

        // A null message hides this line entirely.
        feedbackMessage.value?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary
            )
        }

        Button(
            onClick = {
                if (draftText.value.isBlank()) {
                    feedbackMessage.value = "Isi catatan refleksi tidak boleh kosong."
                    return@Button
                }
                isSaving.value = true
                feedbackMessage.value = null
                scope.launch {
                    try {
                        val api = ApiClient.create(sessionManager)
                        val response = api.createJournal(JournalCreateRequest(draftText.value.trim()))
                        val body = response.body()
                        // Both an HTTP success code and a body status of "ok" are required, so a
                        // 2xx reply with a missing body or another status goes to the error
                        // branch.
                        if (response.isSuccessful && body?.status == "ok") {
                            draftText.value = ""
                            // The server's message is shown when present, otherwise the local
                            // default.
                            feedbackMessage.value = body.message ?: "Catatan refleksi berhasil disimpan."
                            // loadJournals receives the same feedbackMessage holder, so it can
                            // replace the success text just set.
                            loadJournals(scope, isLoading, sessionManager, journals, feedbackMessage)
                        } else {
                            feedbackMessage.value = ApiClient.parseErrorMessage(response, "Gagal menyimpan catatan.")
                        }
                    } catch (_: Exception) {
                        // Any exception thrown during the request shows one generic connection
                        // message.
                        feedbackMessage.value = "Gagal terhubung ke server."
                    } finally {
                        // Running in finally resets isSaving on success, failure and exception
                        // alike.
                        isSaving.value = false
                    }
                }
            },
            enabled = !isSaving.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            // While saving, a spinner replaces the icon and label.
            if (isSaving.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary)
            } else {
                Icon(Icons.AutoMirrored.Outlined.Send, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(modifier = Modifier.size(8.dp))
                Text("Simpan Catatan Refleksi", fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
