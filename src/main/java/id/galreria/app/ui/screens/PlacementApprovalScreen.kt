/*
 * Committee placement approvals: the workers awaiting a placement decision (role_menus module
 * placement_approvals); approve or reject posts the decision and reloads the list.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.RoleModuleResponse
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor
import kotlinx.coroutines.launch

/**
 * The same module key is used for the GET and the POST, so the list and the decisions address one
 * role module.
 */
private const val PLACEMENT_MODULE = "placement_approvals"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlacementApprovalScreen(manager: SessionManager, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // null means no successful response yet. The empty-list notice waits for a non-null value, so
    // it never shows during the first load.
    val data = remember { mutableStateOf<RoleModuleResponse?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // load writes either data or message and catches every exception. A failed reload leaves the
    // previous data in place, so the list stays visible with the error line above it.
    val load: suspend () -> Unit = {
        try {
            val response = ApiClient.create(manager).getRoleModule(PLACEMENT_MODULE)
            // Both HTTP success and a body status of "ok" are required. A successful HTTP response
            // with any other status goes to the error branch.
            if (response.isSuccessful && response.body()?.status == "ok") data.value = response.body()
            else message.value = ApiClient.parseErrorMessage(response, "Gagal memuat daftar persetujuan.")
        } catch (e: Exception) {
            // localizedMessage can be null; in that case the text reads "offline".
            message.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        }
    }
    // The Unit key runs the first load once, when the screen enters composition.
    LaunchedEffect(Unit) { load() }
    // Sends the decision in the module's action shape, then reloads.
    fun decide(id: Int, action: String) {
        // The launch uses the composition's scope, so a pending decision is cancelled if the
        // screen leaves composition.
        scope.launch {
            try {
                // The item's id is sent as patient_id, and notes is always an empty string.
                val response = ApiClient.create(manager).postRoleModule(PLACEMENT_MODULE, mapOf("action" to action, "patient_id" to id, "notes" to ""))
                // On success this shows the server's message or the fallback text. The message is
                // not cleared by the reload below, so it stays on screen above the refreshed list.
                message.value = if (response.isSuccessful) response.body()?.message ?: "Keputusan disimpan."
                else ApiClient.parseErrorMessage(response, "Gagal menyimpan keputusan.")
            } catch (e: Exception) {
                message.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
            }
            // The reload runs after success and failure alike, so the badges shown always come
            // from the server's latest answer.
            load()
        }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text(data.value?.title?.ifBlank { null } ?: "Persetujuan Penempatan", fontWeight = FontWeight.Bold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Kembali") } }
        )
    }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The subtitle row is added only when the subtitle is non-blank.
            data.value?.subtitle?.takeIf { it.isNotBlank() }?.let { item { Text(it, color = Ink500) } }
            message.value?.let { item { Text(it, color = MaterialTheme.colorScheme.primary) } }
            val list = data.value?.items.orEmpty()
            // Requiring data to be non-null tells "loaded with no requests" apart from "not loaded
            // yet".
            if (data.value != null && list.isEmpty()) item { Text("Tidak ada pengajuan penempatan.", color = Ink500) }
            // Keying by id keeps row identity across reloads. The ids must be unique within the
            // list, since LazyColumn rejects duplicate keys.
            items(list, key = { it.id }) { w ->
                SobatCard {
                    Text(w.title, fontWeight = FontWeight.SemiBold)
                    Text(w.subtitle, color = Ink500)
                    if (w.detail.isNotBlank()) Text(w.detail, style = MaterialTheme.typography.bodySmall)
                    Text(
                        w.badge,
                        fontWeight = FontWeight.Bold,
                        color = when (w.badge) { "Disetujui" -> StatusFitColor; "Ditolak" -> StatusUnfitColor; else -> StatusRestrictionColor }
                    )
                    // The decision buttons appear only on an exact "Menunggu" badge, so a decided
                    // row offers no second decision.
                    if (w.badge == "Menunggu") Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { decide(w.id, "approve") }) { Text("Setujui") }
                        OutlinedButton(onClick = { decide(w.id, "reject") }) { Text("Tolak") }
                    }
                }
            }
        }
    }
}
