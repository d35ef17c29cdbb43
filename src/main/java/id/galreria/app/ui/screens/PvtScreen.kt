/*
 * Shows a reaction-time test screen, keeping all of its state in remembered Compose values that
 * are shared with PvtScreenActions in the top bar and PvtScreenItems in the list. A string phase
 * drives the test: a keyed effect turns "waiting" into "go" after a random pause and records the
 * go moment, and turns "false_start" back into "waiting" after a short pause. Past records are
 * loaded once when the screen enters composition.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PvtRecord
import id.galreria.app.data.model.PvtSubmitResponse
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.random.Random

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PvtScreen(sessionManager: SessionManager) {
    val scope = rememberCoroutineScope()
    val targetTrials = remember { mutableIntStateOf(5) }
    // Starts at "idle". The timing effect below acts only on "waiting" and "false_start", so
    // "idle" and "go" stay put until something else changes the phase.
    val pvtState = remember { mutableStateOf("idle") }
    val currentRound = remember { mutableIntStateOf(0) }
    val goTimestampNs = remember { mutableLongStateOf(0L) }
    val reactionTimes = remember { mutableStateListOf<Int>() }
    val falseStarts = remember { mutableIntStateOf(0) }
    val lastResult = remember { mutableStateOf<PvtSubmitResponse?>(null) }
    val records = remember { mutableStateOf<List<PvtRecord>>(emptyList()) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once per entry into composition. A null body ends it early, and
    // records are replaced only when the response succeeds and its status is "ok".
    LaunchedEffect(Unit) {
        scope.launch {
            try {
                val response = ApiClient.create(sessionManager).getPvtHistory()
                val body = response.body() ?: return@launch
                if (response.isSuccessful && body.status == "ok") {
                    records.value = body.records
                }
            } catch (e: Exception) {
                // history is optional; on failure the current list is kept
            }
        }
    }
    // Keyed on both phase and round, so starting a new round restarts the wait even if the phase
    // is already "waiting". A phase change cancels a delay still pending.
    LaunchedEffect(pvtState.value, currentRound.intValue) {
        if (pvtState.value == "waiting") {
            // The upper bound is exclusive, so the pause is 1200 to 2999 ms.
            delay(Random.nextLong(1200, 3000))
            // The monotonic go time is stored before the phase becomes "go", so it is already set
            // when "go" takes effect.
            goTimestampNs.longValue = System.nanoTime()
            pvtState.value = "go"
        } else if (pvtState.value == "false_start") {
            delay(900)
            pvtState.value = "waiting"
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("PVT") },
                actions = {
                    PvtScreenActions(scope = scope, sessionManager = sessionManager, records = records)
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
            PvtScreenItems(
                scope = scope,
                reactionTimes = reactionTimes,
                targetTrials = targetTrials,
                pvtState = pvtState,
                currentRound = currentRound,
                goTimestampNs = goTimestampNs,
                falseStarts = falseStarts,
                lastResult = lastResult,
                records = records,
                errorMessage = errorMessage,
                sessionManager = sessionManager
            )
        }
    }
}
