/*
 * Admin broadcasts: write a title, message and target role and send it; below, the broadcasts
 * sent so far. An empty title or message is refused before sending.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminBroadcastItem
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import kotlinx.coroutines.launch

/**
 * Each pair is the target_role key sent to the server followed by the chip label shown. The first
 * key, "all", matches the initial value of target.
 */
private val broadcastTargets = listOf("all" to "Semua", "worker" to "Pekerja", "doctor" to "Dokter", "committee" to "K3", "guardian" to "Wali")

@Composable
fun BroadcastNotificationScreen(manager: SessionManager) {
    // The scope is tied to this composition, so a send that is still running is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    val titleInput = remember { mutableStateOf("") }
    val messageInput = remember { mutableStateOf("") }
    // Holds one key from broadcastTargets and is sent unchanged as target_role. It is not reset
    // after a successful send, so the next broadcast keeps the same audience.
    val target = remember { mutableStateOf("all") }
    // One shared line for validation, success, server and connection messages. Each new outcome
    // overwrites the previous one, and null hides the line.
    val feedback = remember { mutableStateOf<String?>(null) }
    // Disables the send button while a request runs, so a second tap cannot start a duplicate
    // broadcast.
    val sending = remember { mutableStateOf(false) }
    val broadcasts = remember { mutableStateOf<List<AdminBroadcastItem>>(emptyList()) }
    // This is a suspend lambda so it can run both from the LaunchedEffect and inside the send
    // coroutine after a success. An unsuccessful response leaves the current list as it is, while
    // an exception writes to feedback.
    val load: suspend () -> Unit = {
        try {
            val response = ApiClient.create(manager).getAdminBroadcasts()
            // A successful response with no body or no broadcasts gives an empty list, which
            // brings up the "Belum ada siaran." line.
            if (response.isSuccessful) broadcasts.value = response.body()?.broadcasts.orEmpty()
        } catch (e: Exception) {
            feedback.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        }
    }
    // Keyed on Unit, so the history loads once when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) { load() }
    val send: () -> Unit = send@{
        // isBlank ignores whitespace, so a title of only spaces is refused. In that case sending
        // is never set and no request is made.
        if (titleInput.value.isBlank() || messageInput.value.isBlank()) {
            feedback.value = "Judul dan pesan wajib diisi."
            return@send
        }
        // Set before the coroutine starts, so the button is already disabled while the request is
        // being prepared.
        sending.value = true
        scope.launch {
            try {
                // Title and message are trimmed before sending, so "  Rapat  " goes out as
                // "Rapat". target_role is the raw key, such as "worker".
                val response = ApiClient.create(manager).createAdminBroadcast(
                    mapOf("title" to titleInput.value.trim(), "message" to messageInput.value.trim(), "target_role" to target.value)
                )
                // Success needs both an HTTP success and status "ok" in the body. Anything else
                // shows the server's parsed error or the default text.
                if (response.isSuccessful && response.body()?.status == "ok") {
                    feedback.value = "Siaran terkirim."
                    titleInput.value = ""
                    messageInput.value = ""
                    // The list is reloaded from the server rather than appended locally, so the
                    // new entry carries the server's id, creation time and active flag.
                    load()
                } else feedback.value = ApiClient.parseErrorMessage(response, "Gagal mengirim siaran.")
            } catch (e: Exception) {
                feedback.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
            } finally {
                // Because this sits in finally, the button is enabled again after a success, a
                // server error or an exception.
                sending.value = false
            }
        }
    }

    Scaffold(topBar = { AppTopBar(title = "Siaran Notifikasi") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            item {
                OutlinedTextField(titleInput.value, TitleInputChange(titleInput), Modifier.fillMaxWidth(), label = { Text("Judul") }, singleLine = true)
            }
            item {
                OutlinedTextField(messageInput.value, { messageInput.value = it }, Modifier.fillMaxWidth(), label = { Text("Pesan") }, minLines = 3)
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    broadcastTargets.forEach { (key, label) ->
                        FilterChip(selected = target.value == key, onClick = { target.value = key }, label = { Text(label) })
                    }
                }
            }
            // The feedback item appears only while a message is set, between the role chips and
            // the send button.
            feedback.value?.let { item { Text(it, color = MaterialTheme.colorScheme.primary) } }
            item { Button(onClick = send, enabled = !sending.value, modifier = Modifier.fillMaxWidth()) { Text("Kirim Siaran") } }
            item { Text("Riwayat Siaran", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }
            // This line also shows before the first load returns and after a load that failed.
            if (broadcasts.value.isEmpty()) item { Text("Belum ada siaran.", color = Ink500) }
            // Items are keyed by broadcast id. Ids must be unique in the list, because LazyColumn
            // rejects duplicate keys.
            items(broadcasts.value, key = { it.id }) { b ->
                SobatCard {
                    Text(b.title, fontWeight = FontWeight.SemiBold)
                    Text(b.message)
                    // Inactive broadcasts get a " · nonaktif" suffix. Active ones show only the
                    // target role and the creation time.
                    Text("Untuk: ${b.targetRole} · ${b.createdAt}${if (b.isActive) "" else " · nonaktif"}", style = MaterialTheme.typography.bodySmall, color = Ink500)
                }
            }
        }
    }
}
