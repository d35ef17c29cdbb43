/*
 * Quick fit check (Triase Kilat): sleep hours, readiness 1–5, symptoms and a three-try mini-PVT
 * are sent as a QuickFitRequest; the server's computed fit-to-work status is shown below.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.biometric.BiometricMetrics
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.QuickFitResponse
import id.galreria.app.data.model.SnapshotResponse
import id.galreria.app.ui.theme.StatusFitColor
import id.galreria.app.ui.theme.StatusRestrictionColor
import id.galreria.app.ui.theme.StatusUnfitColor
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * The chips are this fixed list. Selected names are stored as these exact strings in
 * selectedSymptoms.
 */
private val quickFitSymptoms = listOf("Pusing", "Mengantuk berat", "Nyeri otot", "Sesak napas", "Demam", "Mual")

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun QuickFitCheckScreen(
    onBack: () -> Unit,
    biometricMetrics: BiometricMetrics?,
    opsSnapshot: SnapshotResponse,
    fromTabBar: Boolean
) {
    val context = LocalContext.current
    // The SessionManager is built once per entry into composition and is used for the submit call.
    val sessionManager = remember { SessionManager(context) }
    val scope = rememberCoroutineScope()
    // The form starts at 7 hours of sleep; readiness below starts at 4.
    val sleepHours = remember { mutableFloatStateOf(7f) }
    val readinessScore = remember { mutableIntStateOf(4) }
    val selectedSymptoms = remember { mutableStateListOf<String>() }
    val reactionTimes = remember { mutableStateListOf<Int>() }
    // The mini-PVT moves between "idle", "waiting" and "go". The same state holder is handed to
    // QuickFitCheckScreenColumnContent and to the delay effect below.
    val pvtState = remember { mutableStateOf("idle") }
    // pvtRound is the key of the delay effect. Changing it cancels any pending delay and starts a
    // new one.
    val pvtRound = remember { mutableIntStateOf(0) }
    val goTimestampNs = remember { mutableLongStateOf(0L) }
    val isSubmitting = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val result = remember { mutableStateOf<QuickFitResponse?>(null) }

    // Each started round waits 1.5–4 s, then turns the button green and stamps the start time.
    LaunchedEffect(pvtRound.intValue) {
        // With the initial round 0, the state is "idle", so nothing is scheduled until a round is
        // started.
        if (pvtState.value != "waiting") return@LaunchedEffect
        // nextLong excludes its upper bound, so the wait is between 1500 and 3999 ms.
        delay(Random.nextLong(1500, 4000))
        // The state is checked again because it can change during the delay. The green switch
        // happens only if the round is still waiting.
        if (pvtState.value == "waiting") {
            // The timestamp is taken just before the switch to "go", so reaction times are
            // measured from the moment the panel turns green.
            goTimestampNs.longValue = System.nanoTime()
            pvtState.value = "go"
        }
    }

    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Triase Kilat Fit-to-Work", fontWeight = FontWeight.Bold) },
            navigationIcon = {
                if (!fromTabBar) IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                }
            }
        )
    }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Only a notice: the form stays usable when the operations snapshot is not "ok".
            if (opsSnapshot.status != "ok") Text("Data operasional belum tersedia.", color = StatusRestrictionColor)
            // The "== true" turns a null reading into false. Inside the text, biometricMetrics is
            // smart-cast to non-null.
            if (biometricMetrics?.faceDetected == true) Text(
                "Sensor wajah: ${biometricMetrics.expressionLabel} • PERCLOS ${"%.1f".format(biometricMetrics.perclosPercent)}%",
                style = MaterialTheme.typography.bodySmall
            )
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text("1. Durasi Tidur Terakhir: ${"%.1f".format(sleepHours.floatValue)} jam",
                        style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    // A range of 0 to 12 with 23 steps gives 25 stops, one every 0.5 hour: 0, 0.5,
                    // and so on up to 12.
                    Slider(value = sleepHours.floatValue, onValueChange = { sleepHours.floatValue = it },
                        valueRange = 0f..12f, steps = 23)
                }
            }
            Card(modifier = Modifier.fillMaxWidth()) { with(ReadinessSection(readinessScore)) { invoke() } }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("3. Keluhan Fisik Hari Ini", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        quickFitSymptoms.forEach { sym ->
                            val selected = sym in selectedSymptoms
                            // The toggle is delegated to SymptomToggleAction, which receives the
                            // chip's current selected flag, the list and the symptom name.
                            FilterChip(
                                selected = selected,
                                onClick = SymptomToggleAction(selected, selectedSymptoms, sym),
                                label = { SymptomLabel(sym)() }
                            )
                        }
                    }
                }
            }
            // The content is remembered once with no keys. It captures the state holders, not
            // their values, so it still reads the current PVT state.
            Card(modifier = Modifier.fillMaxWidth(),
                content = remember { QuickFitCheckScreenColumnContent(reactionTimes, pvtState, pvtRound, goTimestampNs) })
            errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The click handler is built from every form state holder and the result holder. The
            // button is disabled while isSubmitting is true.
            Button(
                onClick = QuickFitSubmitClick(scope, isSubmitting, errorMessage, sessionManager, selectedSymptoms,
                    reactionTimes, sleepHours, readinessScore, result),
                enabled = !isSubmitting.value,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                content = QuickFitSubmitButtonContent(isSubmitting)
            )
            result.value?.let { r ->
                val color = when (r.fitLevel) {
                    "unfit", "temp_unfit" -> StatusUnfitColor
                    "fit_with_note" -> StatusRestrictionColor
                    else -> StatusFitColor
                }
                // The card background is the status colour at 12% alpha.
                Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.12f))) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(r.fitStatus, color = color, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        // These values come from the server's response, not from the local inputs.
                        Text("Tidur ${r.sleepHours} jam • Kesiapan ${r.readinessScore}/5")
                        Text("Reaksi rata-rata ${r.meanReactionMs} ms • tercepat ${r.minReactionMs} ms")
                        // Blank symptoms and blank notes are left out.
                        if (r.symptoms.isNotBlank()) Text("Keluhan: ${r.symptoms}")
                        if (r.notes.isNotBlank()) Text(r.notes, style = MaterialTheme.typography.bodySmall)
                        r.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
    }
}
