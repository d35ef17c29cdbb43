/*
 * The worker's history screens: DCU (daily fit-to-work checks), mental screening results and the
 * health profile summary, each loaded from the API when it opens.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DcuHistoryRecord
import id.galreria.app.data.model.HealthProfileData
import id.galreria.app.data.model.ScreeningHistoryRecord
import id.galreria.app.data.remote.ApiClient
import id.galreria.app.ui.components.ScreeningRiskBadge

/**
 * Fetches the DCU history once and renders it through DcuHistoryListContent, which gets the record
 * state and three slots: the empty-list content, a footer, and card content built from a record
 * and the status colour that DcuHistoryListContent passes in.
 */
@Composable
fun DcuHistoryScreen(sessionManager: SessionManager) {
    // Remembered state survives recomposition but starts empty again when the screen re-enters
    // composition, which also runs the fetch again.
    val records = remember { mutableStateOf<List<DcuHistoryRecord>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    // The Unit key never changes, so the request runs once per entry into composition, and leaving
    // the screen cancels it.
    LaunchedEffect(Unit) {
        try {
            val resp = ApiClient.create(sessionManager).getDcuHistory()
            // A successful response with no body or no records becomes an empty list; a failed
            // response leaves records unchanged and stores the message from parseErrorMessage, or
            // the given fallback text.
            if (resp.isSuccessful) records.value = resp.body()?.records ?: emptyList()
            else error.value = ApiClient.parseErrorMessage(resp, "Gagal memuat riwayat DCU.")
        } catch (_: Exception) {
            // Any exception from building the client or from the call shows this one connection
            // message.
            error.value = "Gagal terhubung ke server."
        }
    }
    Scaffold(topBar = { DcuHistoryTopBar() }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = DcuHistoryListContent(
                records = records,
                emptyContent = {
                    error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    with(DcuHistoryEmptyText) { invoke() }
                },
                footerContent = { with(HistoryListBottomSpacer) { invoke() } },
                cardContent = { record, color ->
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(record.date, fontWeight = FontWeight.Bold)
                        // Shows fitStatus when it is not blank and falls back to fitLevel
                        // otherwise.
                        Text(record.fitStatus.ifBlank { record.fitLevel }, color = color, fontWeight = FontWeight.SemiBold)
                        // A null sleepHours leaves out the sleep line; the blank checks below do
                        // the same for symptoms and notes.
                        record.sleepHours?.let { Text("Tidur: $it jam", style = MaterialTheme.typography.bodySmall) }
                        if (record.symptoms.isNotBlank()) Text("Keluhan: ${record.symptoms}", style = MaterialTheme.typography.bodySmall)
                        if (record.notes.isNotBlank()) Text(record.notes, style = MaterialTheme.typography.bodySmall)
                    }
                }
            )
        )
    }
}

/**
 * Unlike the DCU screen, this one keeps no error state: loadScreeningHistory fills records, and
 * until it does the list shows the empty text.
 */
@Composable
fun ScreeningHistoryScreen(sessionManager: SessionManager) {
    val records = remember { mutableStateOf<List<ScreeningHistoryRecord>>(emptyList()) }
    LaunchedEffect(Unit) { loadScreeningHistory(sessionManager, records) }
    Scaffold(topBar = { ScreeningHistoryTopBar() }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The empty text appears while records is empty, which includes the time before the
            // load finishes.
            if (records.value.isEmpty()) item { with(ScreeningHistoryEmptyText) { invoke() } }
            // Keys must be unique in a LazyColumn, because duplicates throw. They let each row's
            // state follow its record when the list changes.
            items(records.value, key = ScreeningHistoryIdKey) { record ->
                Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
                    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(record.instrumentName, fontWeight = FontWeight.Bold)
                        Text(record.date, style = MaterialTheme.typography.labelSmall)
                        // Always shown as not urgent, whatever the record holds.
                        ScreeningRiskBadge(riskLevel = record.severityCategory, isUrgent = false)
                        if (record.objectiveEmotion.isNotBlank()) Text("Emosi objektif: ${record.objectiveEmotion}", style = MaterialTheme.typography.bodySmall)
                        record.clinicianVerdict?.let { Text("Catatan klinisi: $it", style = MaterialTheme.typography.bodySmall) }
                        record.recommendedScreening?.let { Text("Skrining lanjutan: $it", style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
            // The bottom spacer is always the last item, after the cards or after the empty text.
            item { with(HistoryListBottomSpacer) { invoke() } }
        }
    }
}

/**
 * Uses two states, profile and loaded, so it can tell "still loading" from "loaded with no
 * profile".
 */
@Composable
fun HealthProfileScreen(sessionManager: SessionManager) {
    val profile = remember { mutableStateOf<HealthProfileData?>(null) }
    val loaded = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        loadHealthProfile(sessionManager, profile)
        // Set only after loadHealthProfile returns, whatever it put into profile.
        loaded.value = true
    }
    Scaffold(topBar = { HealthProfileTopBar() }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            val data = profile.value
            // Checks data first. Trace: null and false shows the loading text, null and true shows
            // the unavailable text, and a non-null profile shows HealthProfileContent.
            when {
                data != null -> HealthProfileContent(data)
                loaded.value -> Text("Profil kesehatan belum tersedia.", modifier = Modifier.padding(16.dp))
                else -> Text("Memuat profil kesehatan...", modifier = Modifier.padding(16.dp))
            }
        }
    }
}
