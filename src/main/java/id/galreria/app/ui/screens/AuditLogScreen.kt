/*
 * Admin audit log: the recorded actions with who did them, from where and when.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.AdminLogItem
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500

@Composable
fun AuditLogScreen(manager: SessionManager) {
    // null means the logs have not loaded, or the load failed. An empty list means the load
    // succeeded with no entries. Keeping the two apart decides whether the empty message appears.
    var logs by remember { mutableStateOf<List<AdminLogItem>?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) {
        try {
            val response = ApiClient.create(manager).getAdminLogs()
            // A missing body or logs field becomes an empty list, so the user sees the empty
            // message rather than nothing.
            if (response.isSuccessful) logs = response.body()?.logs.orEmpty()
            else errorMessage = ApiClient.parseErrorMessage(response, "Gagal memuat log audit.")
        } catch (e: Exception) {
            errorMessage = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        }
    }
    Scaffold(topBar = { AppTopBar(title = "Audit Log") }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            errorMessage?.let { item { Text(it, color = MaterialTheme.colorScheme.error) } }
            // This is true only after a successful load that returned no entries. While loading
            // this screen shows no text at all.
            if (logs?.isEmpty() == true) item { Text("Belum ada aktivitas tercatat.", color = Ink500) }
            // Log ids must be unique, because LazyColumn rejects duplicate keys.
            items(logs.orEmpty(), key = { it.id }) { log ->
                SobatCard {
                    Text(log.action, fontWeight = FontWeight.SemiBold)
                    // Blank details are skipped, so the card shows only the action and the footer
                    // line.
                    if (log.details.isNotBlank()) Text(log.details)
                    // The footer joins the username, IP address and creation time with " · ".
                    Text("${log.username} · ${log.ipAddress} · ${log.createdAt}", style = MaterialTheme.typography.bodySmall, color = Ink500)
                }
            }
        }
    }
}
