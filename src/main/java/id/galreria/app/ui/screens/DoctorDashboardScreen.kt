/*
 * Doctor triage: loads the doctor dashboard (active SOS and the triage queue of submitted
 * screenings) and lets the doctor give a clinician verdict on a case through DoctorVerdictClick.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DoctorDashboardResponse
import id.galreria.app.data.model.DoctorTriageItem
import id.galreria.app.data.model.DoctorVerdictRequest
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.ScreeningRiskBadge
import id.galreria.app.ui.components.SobatCard
import id.galreria.app.ui.theme.Ink500
import id.galreria.app.ui.theme.StatusUnfitColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The four verdict labels shown as buttons in the dialog. Each label is passed to
 * DoctorVerdictClick together with the selected case.
 */
private val doctorVerdicts = listOf("Layak Kerja", "Layak dengan Pembatasan", "Tidak Layak Sementara", "Rujuk Konseling")

/**
 * Holds every piece of screen state in remembered MutableStates and passes them by reference to
 * the loader and the verdict action. That is how results written from coroutines reach the list
 * and the dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DoctorDashboardScreen(
    manager: SessionManager,
    onViewProfile: () -> Unit,
    onViewRecords: () -> Unit,
    onNavigateRoster: () -> Unit,
    onLogout: () -> Unit = {}
) {
    val scope = rememberCoroutineScope()
    val data = remember { mutableStateOf<DoctorDashboardResponse?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    // The list and the verdict dialog share errorMessage. A failed save therefore shows in both,
    // and the next dashboard load clears it.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // A non-null value opens the verdict dialog for that case, and setting it back to null closes
    // the dialog.
    val selectedItem = remember { mutableStateOf<DoctorTriageItem?>(null) }
    // While true, all verdict buttons are disabled. doctorVerdictSubmission sets it back to false
    // in its finally block.
    val isSavingVerdict = remember { mutableStateOf(false) }
    // The Unit key runs this effect once, when the screen enters composition. After that, only the
    // refresh button and a saved verdict reload the data.
    LaunchedEffect(Unit) { loadDoctorDashboard(scope, manager, isLoading, errorMessage, onLogout, data) }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Triase Klinis", fontWeight = FontWeight.Bold) },
            actions = {
                IconButton(onClick = { loadDoctorDashboard(scope, manager, isLoading, errorMessage, onLogout, data) }, enabled = !isLoading.value) {
                    // The refresh button is disabled while isLoading is true, so it cannot start a
                    // second load while one is still running.
                    Icon(Icons.Outlined.Refresh, contentDescription = "Muat ulang")
                }
                IconButton(onClick = onViewProfile) { Icon(Icons.Outlined.AccountCircle, contentDescription = "Profil") }
            }
        )
    }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // doctorName is used only when it is non-blank. A blank or missing name falls back to
            // the full name stored in the session.
            item { Text("Dokter: ${data.value?.doctorName?.ifBlank { null } ?: manager.getFullName()}", color = Ink500) }
            // The error row is added only while a message is set, so a successful load (which
            // clears the message) removes it.
            errorMessage.value?.let { msg -> item { Text(msg, color = MaterialTheme.colorScheme.error) } }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = onViewRecords) { Text("Analitik") }
                    OutlinedButton(onClick = onNavigateRoster) { Text("Roster Saya") }
                }
            }
            // A missing dashboard or a null activeSos both become an empty list, and the SOS card
            // is then left out entirely.
            val sos = data.value?.activeSos.orEmpty()
            if (sos.isNotEmpty()) item {
                SobatCard {
                    Text("SOS aktif: ${sos.size}", fontWeight = FontWeight.Bold, color = StatusUnfitColor)
                    sos.forEach { Text("${it.patientName} · ${it.severityLevel} · ${it.createdAt}", color = Ink500) }
                }
            }
            item { Text("Antrean Triase", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold) }
            val queue = data.value?.triageQueue.orEmpty()
            // The empty-queue text waits until loading ends, so it never shows next to the loading
            // text on the first load.
            if (queue.isEmpty() && !isLoading.value) item { Text("Tidak ada kasus dalam antrean.", color = Ink500) }
            // Shows only before any data has arrived. During a refresh the previous queue stays
            // visible instead of this text.
            if (isLoading.value && data.value == null) item { Text("Memuat...", color = Ink500) }
            // Rows are keyed by historyId, which must therefore be unique within the queue. The
            // same item, including its historyId, goes into the verdict request.
            items(queue, key = { it.historyId }) { c ->
                SobatCard(onClick = { selectedItem.value = c }) {
                    Text(c.patientName, fontWeight = FontWeight.SemiBold)
                    Text("${c.department} · ${c.instrumentName} · ${c.date}", color = Ink500)
                    // The badge is marked severe when the category contains "berat" or "severe",
                    // ignoring case. For example, "Depresi Berat" matches, while "Sedang" does
                    // not.
                    ScreeningRiskBadge(c.severityCategory, c.severityCategory.contains("berat", true) || c.severityCategory.contains("severe", true))
                    // The score is formatted to one decimal in the device locale, so 7.04 shows as
                    // 7.0 and may use a comma as the decimal separator.
                    c.fusionRiskScore?.let { Text("Skor risiko fusi: ${"%.1f".format(it)}", color = Ink500) }
                    // A case without a clinician verdict shows the placeholder text instead.
                    Text("Verdict: ${c.clinicianVerdict ?: "Belum ada"}")
                }
            }
        }
    }

    // The dialog's confirm slot is empty because each verdict button both chooses a verdict and
    // submits it.
    selectedItem.value?.let { target ->
        AlertDialog(
            onDismissRequest = { selectedItem.value = null },
            title = { Text("Verdict untuk ${target.patientName}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("${target.instrumentName}: ${target.severityCategory}")
                    // The dialog stays open after a failed save, so the message written by
                    // doctorVerdictSubmission appears here beside the choices.
                    errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    doctorVerdicts.forEach { verdict ->
                        Button(
                            onClick = DoctorVerdictClick(scope, isSavingVerdict, manager, target, verdict, selectedItem, isLoading, errorMessage, onLogout, data),
                            enabled = !isSavingVerdict.value,
                            modifier = Modifier.fillMaxWidth()
                        ) { DoctorVerdictLabel(verdict) }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { selectedItem.value = null }) { Text("Batal") } }
        )
    }
}

// Loads the dashboard into data; a 401 ends the session.
internal fun loadDoctorDashboard(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    onLogout: () -> Unit,
    data: MutableState<DoctorDashboardResponse?>
) {
    // Both flags are set before the coroutine starts, so the loading state and the cleared error
    // show immediately.
    isLoading.value = true
    errorMessage.value = null
    scope.launch {
        try {
            // A new ApiClient is built from the session on every call.
            val response = ApiClient.create(sessionManager).getDoctorDashboard()
            // On 401, data is left untouched, the stored session is cleared, and then onLogout
            // runs.
            if (response.code() == 401) {
                sessionManager.clearSession()
                onLogout()
            } else if (response.isSuccessful && response.body()?.status == "ok") {
                data.value = response.body()
            } else {
                // parseErrorMessage receives the response together with the fallback text for this
                // screen.
                errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal memuat antrean triase.")
            }
        } catch (e: Exception) {
            // Any exception becomes a connection message. If localizedMessage is null, the text
            // reads "offline".
            errorMessage.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
        } finally {
            // Runs in every branch, including the 401 logout and the exception path, so the
            // refresh button is always enabled again.
            isLoading.value = false
        }
    }
}

// Saves the verdict for target; on success closes the dialog and reloads the queue.
internal suspend fun doctorVerdictSubmission(
    sessionManager: SessionManager,
    target: DoctorTriageItem,
    verdict: String,
    selectedItem: MutableState<DoctorTriageItem?>,
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    onLogout: () -> Unit,
    data: MutableState<DoctorDashboardResponse?>,
    isSavingVerdict: MutableState<Boolean>
) {
    // Being a suspend function, this runs in the caller's coroutine, so the save finishes before
    // finally resets the flag.
    try {
        // The request carries the case's historyId together with the verdict label exactly as
        // chosen.
        val response = ApiClient.create(sessionManager).submitDoctorVerdict(DoctorVerdictRequest(target.historyId, verdict))
        if (response.code() == 401) {
            sessionManager.clearSession()
            onLogout()
        } else if (response.isSuccessful && response.body()?.status == "ok") {
            // Closes the dialog before the reload, so the refreshed queue appears without the
            // dialog.
            selectedItem.value = null
            // loadDoctorDashboard launches its own coroutine and returns at once. isSavingVerdict
            // is therefore cleared before the reload has finished.
            loadDoctorDashboard(scope, sessionManager, isLoading, errorMessage, onLogout, data)
        } else {
            // The dialog stays open with this message, so the doctor can pick a verdict again.
            errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal menyimpan verdict.")
        }
    } catch (e: Exception) {
        errorMessage.value = "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
    } finally {
        // Re-enables the verdict buttons after every outcome, including logout and exceptions.
        isSavingVerdict.value = false
    }
}
