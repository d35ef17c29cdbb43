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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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

/*
 * Shows the user's journal entries from the remote API and lets them write and save a new one. All
 * state lives in remembered Compose state inside this one composable: the entry list, the draft,
 * the loading and saving flags, and one feedback message shared by loading and saving. Both paths
 * launch coroutines on the composition scope and build a fresh client from the session manager. A
 * response counts only when HTTP succeeds and the body status matches the expected string. A
 * successful save clears the draft and reloads the list.
 */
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
                    enabled = draftText.isNotBlank() && !isSaving,
                    onClick = {
                        scope.launch {
                            isSaving = true
                            // Clears the message left by an earlier attempt before the new request
                            // starts.
                            feedbackMessage = null
                            try {
                                // The trimmed text is sent, so "  hari ini  " goes out as "hari
                                // ini".
                                val response = ApiClient.create(sessionManager).createJournal(
                                    JournalCreateRequest(draftText.trim())
                                )
                                val payload = response.body()
                                if (response.isSuccessful && payload?.status == "ok") {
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
                            Text(formatJournalDate(item.journalDate))
                            Spacer(Modifier.height(6.dp))
                            Text(item.content)
                        }
                    }
                }
            }
        }
    }
}

/** Header of the journal list: the title and the editing card. */
@Composable
internal fun JournalHeaderContent(
    draftText: MutableState<String>,
    feedbackMessage: MutableState<String?>,
    isSaving: MutableState<Boolean>,
    scope: CoroutineScope,
    sessionManager: SessionManager,
    isLoading: MutableState<Boolean>,
    journals: MutableState<List<JournalItem>>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Jurnal Sobat Jiwa", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Card(Modifier.fillMaxWidth()) {
            JournalScreenCardContent(draftText, feedbackMessage, isSaving, scope, sessionManager, isLoading, journals)
        }
    }
}

/** Loads the journals into the given holders; an error text goes to feedbackMessage. */
private fun loadJournals(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    sessionManager: SessionManager,
    journals: MutableState<List<JournalItem>>,
    feedbackMessage: MutableState<String?>,
) {
    isLoading.value = true
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getJournals()
            val payload = response.body()
            if (response.isSuccessful && payload?.status == "ok") {
                journals.value = payload.journals
            } else {
                feedbackMessage.value = ApiClient.parseErrorMessage(response, "Gagal memuat jurnal.")
            }
        } catch (error: Exception) {
            feedbackMessage.value = "Koneksi terganggu (${error.localizedMessage ?: "offline"})."
        } finally {
            isLoading.value = false
        }
    }
}

/** "2024-05-01 08:30:00" -> "1 Mei 2024, 08:30"; any other form is shown as it is. */
internal fun formatJournalDate(date: String): String {
    val months = listOf("Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Agu", "Sep", "Okt", "Nov", "Des")
    val parts = date.take(10).split("-")
    val month = parts.getOrNull(1)?.toIntOrNull() ?: return date
    if (parts.size != 3 || month !in 1..12) return date
    val time = date.drop(11).take(5)
    return "${parts[2].trimStart('0')} ${months[month - 1]} ${parts[0]}" + if (time.isBlank()) "" else ", $time"
}
