/*
 * Chat with the support bot: loads the conversation when it opens, sends the typed message and
 * appends the bot's reply; a reply the server flags is marked for counsellor follow-up.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ChatMessageItem
import id.galreria.app.data.model.ChatSendRequest
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.theme.statusHighRiskColor
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatbotScreen(onBack: () -> Unit, agentId: Int) {
    val context = LocalContext.current
    // The screen builds its own SessionManager from the current context. It is remembered, so
    // every API call on this screen uses the same instance.
    val sessionManager = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    // The list state is held here so the effect below can scroll to the newest message.
    val listState = rememberLazyListState()
    val messages = remember { mutableStateOf<List<ChatMessageItem>>(emptyList()) }
    val messageInput = remember { mutableStateOf("") }
    val isSending = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Holds the ids of bot replies that the server flagged. Only replies received through send()
    // are added, so messages loaded from history are never marked here.
    val flaggedIds = remember { mutableStateOf(setOf<String>()) }

    // Reloaded when another user opens the chat in the same composition.
    LaunchedEffect(agentId) {
        // A failure leaves messages empty and shows the error line. The greeting item then stays
        // visible above it.
        try {
            val response = ApiClient.create(sessionManager).getChatHistory()
            val body = response.body()
            // The server's list replaces the local one entirely.
            if (response.isSuccessful && body?.status == "ok") messages.value = body.messages
            else errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal memuat percakapan.")
        } catch (_: Exception) {
            errorMessage.value = "Gagal terhubung ke server."
        }
    }
    // Keyed on the message count, so this runs whenever messages are added and scrolls to the last
    // index. With 4 messages it scrolls to index 3.
    LaunchedEffect(messages.value.size) {
        if (messages.value.isNotEmpty()) listState.animateScrollToItem(messages.value.size - 1)
    }

    fun send() {
        val text = messageInput.value.trim()
        // Whitespace-only input is ignored. A call while a request is running also returns at
        // once, so a second tap cannot double-send.
        if (text.isEmpty() || isSending.value) return
        isSending.value = true
        // Clears the previous error so it does not stay on screen while the new message is in
        // flight.
        errorMessage.value = null
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).sendChatMessage(ChatSendRequest(text))
                val body = response.body()
                if (response.isSuccessful && body?.status == "ok") {
                    // One timestamp serves both local ids, giving "user-<ms>" and "bot-<ms>". The
                    // prefixes keep the pair distinct, and isSending prevents overlapping sends
                    // from reusing the same timestamp.
                    val stamp = System.currentTimeMillis()
                    val reply = ChatMessageItem("bot-$stamp", "bot", body.response)
                    // The user's text is added only after the server replies, together with the
                    // bot's answer. A failed send therefore leaves the conversation unchanged and
                    // keeps the text in the input.
                    messages.value = messages.value + ChatMessageItem("user-$stamp", "user", text) + reply
                    // The flag is recorded under the bot reply's id, so the note is drawn beneath
                    // that reply.
                    if (body.isFlagged) flaggedIds.value = flaggedIds.value + reply.id
                    // Cleared only on success, so a failed message can be resent without retyping.
                    messageInput.value = ""
                } else {
                    errorMessage.value = ApiClient.parseErrorMessage(response, "Pesan gagal dikirim.")
                }
            } catch (_: Exception) {
                errorMessage.value = "Gagal terhubung ke server."
            } finally {
                // Because this sits in finally, sending is re-enabled after every outcome,
                // including an exception.
                isSending.value = false
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Sobat Curhat") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali") }
                }
            )
        },
        bottomBar = {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = messageInput.value,
                    onValueChange = MessageInputChange(messageInput),
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Tulis pesan...") },
                    maxLines = 4
                )
                // Disabled while sending or when the input is blank. send() repeats both checks in
                // case it is reached another way.
                IconButton(onClick = { send() }, enabled = !isSending.value && messageInput.value.isNotBlank()) {
                    Icon(Icons.AutoMirrored.Outlined.Send, contentDescription = "Kirim")
                }
            }
        }
    ) { padding ->
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The greeting shows only while there are no messages, including after a failed
            // history load.
            if (messages.value.isEmpty()) {
                item { Text("Halo! Ceritakan apa yang sedang kamu rasakan hari ini.", style = MaterialTheme.typography.bodyMedium) }
            }
            // Items are keyed by message id. Locally created ids differ by prefix, so a user
            // message and its reply never collide.
            items(messages.value, key = { it.id }) { message ->
                val mine = message.sender == "user"
                // Messages whose sender is "user" align to the end. Every other sender, including
                // the bot, aligns to the start.
                Box(Modifier.fillMaxWidth(), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
                    Surface(
                        shape = RoundedCornerShape(14.dp),
                        color = if (mine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                        modifier = Modifier.widthIn(max = 300.dp)
                    ) {
                        Text(message.text, modifier = Modifier.padding(10.dp))
                    }
                }
                // The flag note belongs to the same list item as the flagged message, so it
                // scrolls together with it.
                if (message.id in flaggedIds.value) {
                    Text(
                        "Pesanmu ditandai untuk pendampingan konselor.",
                        style = MaterialTheme.typography.labelSmall,
                        color = statusHighRiskColor
                    )
                }
            }
            // The typing indicator follows the last message only while a request is running.
            if (isSending.value) item { Text("Sobat sedang mengetik...", style = MaterialTheme.typography.labelSmall) }
            // The error appears last, below the messages and the typing indicator.
            errorMessage.value?.let { msg ->
                item { Text(msg, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        }
    }
}
