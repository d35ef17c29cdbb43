/*
 * Lets the user enter start and end times for a work phase and a free phase, sends them to the
 * server for a sleep-schedule analysis, shows the returned summary and lists past analyses. All
 * screen state lives in remembered variables inside the one composable: the four time strings, the
 * history list, the last result, a saving flag and an error message. History is fetched once when
 * the screen first composes, again from the refresh icon, and again after each successful check.
 * Tapping a history entry swaps it into the summary card. Every network call builds its client
 * from sessionManager.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SleepToolkitRecord
import id.galreria.app.data.model.SleepToolkitRequest
import id.galreria.app.data.model.SleepToolkitResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.launch

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SleepToolkitScreen(sessionManager: SessionManager) {
    // Coroutines launched in this scope are cancelled when the screen leaves composition, so a
    // pending request will not write into the state below afterwards.
    val scope = rememberCoroutineScope()

    // The inputs are prefilled. The default work phase runs from 22:30 to 05:30, so it crosses
    // midnight.
    var workStart by remember { mutableStateOf("22:30") }
    var workEnd by remember { mutableStateOf("05:30") }
    var freeStart by remember { mutableStateOf("00:00") }
    var freeEnd by remember { mutableStateOf("08:00") }

    // The list is replaced as a whole, and only after a successful fetch. On any failure the
    // previous list stays on screen.
    var records by remember { mutableStateOf<List<SleepToolkitRecord>>(emptyList()) }
    // Stays null until a check succeeds or a history entry is tapped. While it is null, the
    // summary card is not emitted.
    var lastResult by remember { mutableStateOf<SleepToolkitResponse?>(null) }

    // Swaps the button content between a spinner and the normal label, and turns the button off.
    var isSaving by remember { mutableStateOf(false) }
    // Set by the blank-field check or by a failed check request, and cleared when a valid check
    // starts. History loading never sets it.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // A local function that captures the state above, so both the first-load effect and the
    // refresh icon can call it. It writes records only when the HTTP call succeeds, the body is
    // non-null and status is "ok". Any exception is swallowed, leaving the old list and showing no
    // message.
    fun loadHistory() {
        scope.launch {
            try {
                // A new client is built for each load rather than kept between calls.
                val api = ApiClient.create(sessionManager)
                val resp = api.getSleepToolkitHistory()
                val body = resp.body()
                if (resp.isSuccessful && body != null && body.status == "ok") {
                    records = body.records
                }
            } catch (_: Exception) {
                // silently ignore history load errors
            }
        }
    }

    // With Unit as the key, the effect runs once when the screen enters composition and does not
    // rerun on recomposition.
    LaunchedEffect(Unit) {
        loadHistory()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                actions = {
                    IconButton(onClick = { loadHistory() }) {
                        // Refreshing only reloads the history list. It leaves lastResult and
                        // errorMessage unchanged.
                        Icon(Icons.Filled.Refresh, contentDescription = "Refresh")
                    }
                }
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
            // The input card is always the first item, whatever other state is set.
            item {
                IconSectionCard(
                    title = "Checker Jadwal Tidur",
                    icon = Icons.Filled.Bedtime,
                    subtitle = "Isi jam mulai dan selesai tiga fase dalam format HH:MM.",
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each column gets weight 1f, so the header and the two input rows split
                        // the width into three equal parts.
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = "Fase",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.labelLarge
                            )
                            Text(
                                text = "Mulai",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.labelLarge
                            )
                            Text(
                                text = "Selesai",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.labelLarge
                            )
                        }

                        // WORK row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Kerja",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // The fields accept any text. Nothing here checks the HH:MM format, so
                            // only the blank check on the button filters input before it reaches
                            // the server.
                            OutlinedTextField(
                                value = workStart,
                                onValueChange = { workStart = it },
                                modifier = Modifier.weight(1f),
                                singleLine = true,
                                label = { Text("HH:MM") }
                            )
                            OutlinedTextField(
                                value = workEnd,
                                onValueChange = { workEnd = it },
                                modifier = Modifier.weight(1f),
                                singleLine = true,
                                label = { Text("HH:MM") }
                            )
                        }

                        // FREE row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Bebas",
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyMedium
                            )
                            OutlinedTextField(
                                value = freeStart,
                                onValueChange = { freeStart = it },
                                modifier = Modifier.weight(1f),
                                singleLine = true,
                                label = { Text("HH:MM") }
                            )
                            OutlinedTextField(
                                value = freeEnd,
                                onValueChange = { freeEnd = it },
                                modifier = Modifier.weight(1f),
                                singleLine = true,
                                label = { Text("HH:MM") }
                            )
                        }

                        Spacer(Modifier.height(8.dp))

                        // The only client-side validation is a blank check. For example, "7:5" or
                        // "abc" passes and is sent as typed.
                        Button(
                            onClick = {
                                if (workStart.isBlank() || workEnd.isBlank() ||
                                    freeStart.isBlank() || freeEnd.isBlank()
                                ) {
                                    errorMessage = "Isi semua jam (HH:MM) untuk kedua fase."
                                    // This returns from the click lambda only. Nothing is
                                    // launched, and only errorMessage has changed.
                                    return@Button
                                }
                                errorMessage = null
                                isSaving = true
                                scope.launch {
                                    // The outer try covers the check request. The finally resets
                                    // isSaving on success, on a non-ok response and on an
                                    // exception alike.
                                    try {
                                        val api = ApiClient.create(sessionManager)
                                        val resp = api.submitSleepToolkit(
                                            SleepToolkitRequest(
                                                workSleepStart = workStart,
                                                workSleepEnd = workEnd,
                                                freeSleepStart = freeStart,
                                                freeSleepEnd = freeEnd
                                            )
                                        )
                                        val body = resp.body()
                                        // The success test has three parts, the same as in
                                        // loadHistory. lastResult is set before the history
                                        // refresh, so the summary appears even if that refresh
                                        // fails.
                                        if (resp.isSuccessful && body != null && body.status == "ok") {
                                            lastResult = body
                                            // Refresh history so the new record shows up.
                                            try {
                                                // The history is fetched inline with the same
                                                // client, inside the same coroutine. isSaving
                                                // therefore stays true until this second call
                                                // finishes too.
                                                val histResp = api.getSleepToolkitHistory()
                                                val histBody = histResp.body()
                                                if (histResp.isSuccessful && histBody != null && histBody.status == "ok") {
                                                    records = histBody.records
                                                }
                                            } catch (_: Exception) {
                                                // ignore refresh failure
                                            }
                                        } else {
                                            // Reached on an HTTP error, a missing body or any
                                            // status other than "ok".
                                            errorMessage = "Gagal memeriksa sleep toolkit."
                                        }
                                    } catch (_: Exception) {
                                        // Catches exceptions from the check call. Exceptions from
                                        // the history refresh are caught by the inner try and do
                                        // not reach this point.
                                        errorMessage = "Gagal terhubung ke server."
                                    } finally {
                                        isSaving = false
                                    }
                                }
                            },
                            enabled = !isSaving,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // The content reads isSaving, so the button recomposes between the
                            // spinner and the label as the flag changes.
                            if (isSaving) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    strokeWidth = 2.dp
                                )
                                Spacer(Modifier.size(8.dp))
                                Text("Memeriksa...")
                            } else {
                                Text("Analisis Jadwal")
                            }
                        }
                    }
                }
            }

            // Items are emitted conditionally. Because they read state, setting lastResult,
            // errorMessage or records adds or removes cards on the next recomposition.
            if (lastResult != null) {
                item {
                    IconSectionCard(
                        title = "Ringkasan Jadwal",
                        icon = Icons.Filled.AutoAwesome,
                        subtitle = "Hasil analisis durasi tidur dan harmonisasi dengan DST."
                    ) {
                        // The / and % split the minute count into hours and leftover minutes. For
                        // an integer count of 450, the text shows 7 j 30 m.
                        val wd = lastResult!!.workSleepDurationMinutes
                        val fd = lastResult!!.freeSleepDurationMinutes
                        Text(
                            text = "Tidur saat kerja: ${wd / 60} j ${wd % 60} m",
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = "Tidur saat bebas: ${fd / 60} j ${fd % 60} m",
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The !! operators here rely on the null check just above, which was made
                        // in the same composition.
                        Text(lastResult!!.longTermAnalysis, style = MaterialTheme.typography.bodySmall)
                        Spacer(Modifier.height(6.dp))
                        Text(
                            text = "Jenis kronotipe: ${lastResult!!.chronotypeType}",
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The score is printed with a fixed /100 suffix. The screen does not clamp
                        // or check the value it receives.
                        Text(
                            text = "Skor predisposisi: ${lastResult!!.predispositionScore}/100",
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = lastResult!!.immediateSuggestionText,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = "Skor harmonisasi: ${lastResult!!.userHarmonizationScore}/100",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            // The error line sits between the summary and the history. The summary card from an
            // earlier result can therefore stay visible above a new error.
            if (errorMessage != null) {
                item {
                    // The ?: fallback only matters if errorMessage becomes null between the check
                    // above and this read.
                    Text(
                        text = errorMessage ?: "",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The whole history card is left out when the list is empty, including when every load
            // has failed.
            if (records.isNotEmpty()) {
                item {
                    IconSectionCard(
                        title = "Riwayat Analisis Jadwal",
                        icon = Icons.Filled.History,
                        subtitle = "Klik item untuk melihat ringkasan singkat analisis."
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // The records are composed with forEach inside one lazy item, not as
                            // separate lazy items, so every entry is composed at once.
                            records.forEach { rec ->
                                HistoryEntryCard(
                                    onClick = { lastResult = rec.toResponse() }
                                ) {
                                    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                        Text(
                                            text = "Kerja ${rec.workSleepStart}-${rec.workSleepEnd}, Bebas ${rec.freeSleepStart}-${rec.freeSleepEnd}",
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                        // created_at is shown exactly as received, with no
                                        // formatting.
                                        Text(
                                            text = "Dibuat: ${rec.createdAt}",
                                            style = MaterialTheme.typography.labelSmall,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                        Text(
                                            text = "Tipe: ${rec.chronotypeType}, Harmonisasi: ${rec.userHarmonizationScore}",
                                            style = MaterialTheme.typography.labelSmall
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** A history record shown in the summary card, in the shape of a check reply. */
private fun SleepToolkitRecord.toResponse() = SleepToolkitResponse(
    status = "ok",
    id = id,
    sjlHours = sjlHours,
    workSleepDurationMinutes = workSleepDurationMinutes,
    freeSleepDurationMinutes = freeSleepDurationMinutes,
    longTermAnalysis = longTermAnalysis,
    chronotypeType = chronotypeType,
    predispositionScore = predispositionScore,
    immediateSuggestionText = immediateSuggestionText,
    userHarmonizationScore = userHarmonizationScore,
)
