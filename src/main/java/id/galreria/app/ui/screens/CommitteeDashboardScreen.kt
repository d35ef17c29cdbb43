/*
 * Committee (K3) home: worker and at-risk counts (CommitteeDashboardSummaryItem), workers per
 * department and the anonymized alerts, with links to approvals, reports and the HSSE assistant.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.CommitteeDashboardResponse
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.TealPrimary
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommitteeDashboardScreen(
    manager: SessionManager,
    onOpenWorkerList: () -> Unit,
    onViewReports: () -> Unit,
    onNavigateHsseAi: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Holds the whole dashboard response. It stays null until the first successful load, so the
    // header, summary, departments and alerts show their defaults until then.
    val state = remember { mutableStateOf<CommitteeDashboardResponse?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // This plain lambda launches its own coroutine, so it can be passed straight to the refresh
    // button and also called from LaunchedEffect. Each tap starts a new request.
    val load: () -> Unit = {
        scope.launch {
            try {
                val response = ApiClient.create(manager).getCommitteeDashboard()
                if (response.isSuccessful && response.body()?.status == "ok") {
                    // An old error is cleared only on success. A failed refresh keeps the last
                    // loaded data on screen, with the error shown above it.
                    state.value = response.body(); errorMessage.value = null
                } else errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal memuat dashboard K3.")
            } catch (e: Exception) {
                errorMessage.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
            }
        }
    }
    // Keyed on Unit, so the dashboard loads once on entry. Later loads come only from the refresh
    // button.
    LaunchedEffect(Unit) { load() }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                Column {
                    // Shows the server's role label, or "Komite K3" until a response is loaded.
                    Text(state.value?.roleLabel ?: "Komite K3", style = MaterialTheme.typography.labelMedium, color = Ink500)
                    // ifBlank { null } treats an empty or whitespace-only officer name as missing.
                    // In that case the full name stored in the session is shown.
                    Text(state.value?.officerName?.ifBlank { null } ?: manager.getFullName(), fontWeight = FontWeight.Bold, color = TealPrimary)
                }
            },
            actions = { IconButton(onClick = load, content = CommitteeDashboardBlocks.refreshIcon) }
        )
    }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The error sits at the top of the list, above the summary.
            errorMessage.value?.let { msg -> item { Text(msg, color = MaterialTheme.colorScheme.error) } }
            // The summary receives the state holder rather than its value, so it reads the latest
            // response whenever it recomposes.
            item { CommitteeDashboardSummaryItem(state) }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onOpenWorkerList) { Text("Persetujuan") }
                    OutlinedButton(onClick = onViewReports) { Text("Laporan") }
                    OutlinedButton(onClick = onNavigateHsseAi) { Text("HSSE AI") }
                }
            }
            // Without a response, or with no departments in it, the whole department card is left
            // out.
            val depts = state.value?.departments.orEmpty()
            if (depts.isNotEmpty()) item {
                SobatCard {
                    Text("Pekerja per Departemen", fontWeight = FontWeight.SemiBold)
                    // A department with 12 workers is shown as "<department>: 12".
                    depts.forEach { Text("${it.department}: ${it.workerCount}", color = Ink500) }
                }
            }
            item(content = CommitteeDashboardBlocks.monitoringHeading)
            val alerts = state.value?.anonymizedAlerts.orEmpty()
            // This line also shows before the first load completes, because alerts are empty until
            // then.
            if (alerts.isEmpty()) item { Text("Tidak ada peringatan risiko.", color = Ink500) }
            items(alerts, key = AlertItemKey) { a ->
                SobatCard {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                        // The alert is identified only by its worker code.
                        Text(a.workerCode, fontWeight = FontWeight.SemiBold)
                        // The severity label is drawn inside a rounded chip on the right of the
                        // row.
                        Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.primaryContainer) { AlertSeverityLabel(a) }
                    }
                    // Department, work environment and date are joined with " · " on one line.
                    Text("${a.department} · ${a.workEnvironment} · ${a.date}", color = Ink500)
                }
            }
            item(content = CommitteeDashboardBlocks.bottomSpacer)
        }
    }
}

// Left card of the summary strip: the number of monitored workers.
@Composable
internal fun TotalWorkersCardContent(state: MutableState<CommitteeDashboardResponse?>) {
    // Holds the label and the count of the left summary card.
    Column(Modifier.padding(16.dp)) {
        Text("Total Pekerja", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Shows "0" until a response with a total has been loaded.
        Text(state.value?.totalWorkers?.toString() ?: "0", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, color = TealPrimary)
    }
}
