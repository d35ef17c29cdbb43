/*
 * Shows the user's journal entries from the remote API and lets them write and save a new one. All
 * state lives in remembered Compose state inside this one composable: the entry list, the draft,
 * the loading and saving flags, and one feedback message shared by loading and saving. Both paths
 * launch coroutines on the composition scope and build a fresh client from the session manager. A
 * response counts only when HTTP succeeds and the body status matches the expected string. A
 * successful save clears the draft and reloads the list.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.JournalItem
import id.galreria.app.data.model.JournalRequest
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JournalScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    // Replaced only by a successful load, so a failed refresh keeps the previous entries on
    // screen.
    var journals by remember { mutableStateOf<List<JournalItem>>(emptyList()) }
    var draftText by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(true) }
    var isSaving by remember { mutableStateOf(false) }
    // A null or blank value hides the message line, and loading and saving write to the same
    // value.
    var feedbackMessage by remember { mutableStateOf<String?>(null) }

    // Called from three places: the first-composition effect, the refresh action, and after a
    // successful save.
    fun loadJournals() {
        // Marked as loading right away, before the request coroutine starts.
        isLoading = true
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getJournals()
                val payload = response.body()
                // A missing body makes the safe-call comparison false and falls to the error
                // branch. Once the check passes, payload is known to be non-null.
                if (response.isSuccessful && payload?.status == "ok") {
                    journals = payload.journals
                } else {
                    feedbackMessage = ApiClient.parseErrorMessage(response, "Gagal memuat jurnal.")
                }
            } catch (error: Exception) {
                // When the exception has no localized message, the text falls back to "offline".
                feedbackMessage = "Koneksi terganggu (${error.localizedMessage ?: "offline"})."
            } finally {
                // Runs after success, an error response, or an exception, so the loading
                // placeholder always clears.
                isLoading = false
            }
        }
    }

    // The Unit key runs the load once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) { loadJournals() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Jurnal Sobat Jiwa") },
                actions = { IconButton(onClick = { loadJournals() }) { Icon(Icons.Default.Refresh, contentDescription = "Refresh") } }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A single item keeps the editor, the button and the feedback together at the top of
            // the list.
            item {
                OutlinedTextField(
                    value = draftText,
                    onValueChange = { draftText = it },
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 3,
                    label = { Text("Tulis refleksi baru") }
                )
                Spacer(Modifier.height(8.dp))
                // A whitespace-only draft such as "   " leaves the button disabled. The button is
                // also disabled while a save is in flight.
                Button(
                    enabled = draftText.trim().isNotBlank() && !isSaving,
                    onClick = {
                        scope.launch {
                            isSaving = true
                            // Clears the message left by an earlier attempt before the new request
                            // starts.
                            feedbackMessage = null
                            try {
                                // The trimmed text is sent, so "  hari ini  " goes out as "hari
                                // ini".
                                val response = ApiClient.create(sessionManager).saveJournal(
                                    JournalRequest(text = draftText.trim())
                                )
                                val payload = response.body()
                                if (response.isSuccessful && payload?.status == "saved") {
                                    draftText = ""
                                    feedbackMessage = "Jurnal tersimpan."
                                    // Starts its own coroutine, so the finally block clears
                                    // isSaving without waiting for the reload.
                                    loadJournals()
                                } else {
                                    feedbackMessage = ApiClient.parseErrorMessage(response, "Gagal menyimpan jurnal.")
                                }
                            } catch (error: Exception) {
                                feedbackMessage = "Tidak bisa menyimpan jurnal (${error.localizedMessage ?: "offline"})."
                            } finally {
                                isSaving = false
                            }
                        }
                    }
                ) { Text(if (isSaving) "Menyimpan..." else "Simpan Jurnal") }
                if (!feedbackMessage.isNullOrBlank()) {
                    Spacer(Modifier.height(8.dp))
                    Text(feedbackMessage!!)
                }
            }

            // While loading, the placeholder replaces the whole list, so existing entries
            // disappear during a refresh.
            if (isLoading) {
                item { Text("Memuat riwayat jurnal...") }
            } else {
                items(journals) { item ->
                    Card(Modifier.fillMaxWidth()) {
                        Column(Modifier.fillMaxWidth().padding(12.dp)) {
                            Text(formatJournalDate(item.date))
                            Spacer(Modifier.height(6.dp))
                            Text(item.entry)
                        }
                    }
                }
            }
        }
    }
}
