/*
 * List rows of the PVT screen: the test panel card, an error line, the last submitted result and
 * the history. onPvtTap drives the test on each panel tap: a tap while waiting is a false start, a
 * tap on "go" records the reaction time, and after the target number of trials the times are
 * summarised (mean, fastest, lapses >= 500 ms) and submitted.
 */
package id.galreria.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PvtRecord
import id.galreria.app.data.model.PvtSubmitRequest
import id.galreria.app.data.model.PvtSubmitResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** A reaction time at or above this many milliseconds counts as a lapse. */
private const val PVT_LAPSE_MS = 500

/**
 * An extension on LazyListScope, so the caller adds these rows to its own LazyColumn. All test
 * state is passed in as state holders. The same holders go to PvtColumnContent, whose panel taps
 * presumably reach onPvtTap, so the rows here recompose as a test runs.
 */
internal fun LazyListScope.PvtScreenItems(
    scope: CoroutineScope,
    reactionTimes: SnapshotStateList<Int>,
    targetTrials: MutableIntState,
    pvtState: MutableState<String>,
    currentRound: MutableIntState,
    goTimestampNs: MutableLongState,
    falseStarts: MutableIntState,
    lastResult: MutableState<PvtSubmitResponse?>,
    records: MutableState<List<PvtRecord>>,
    errorMessage: MutableState<String?>,
    sessionManager: SessionManager,
) {
    item {
        Text(
            "Ketuk panel saat berubah hijau secepat mungkin. Mengetuk sebelum hijau dihitung false start.",
            style = MaterialTheme.typography.bodySmall
        )
    }
    item {
        Card(Modifier.fillMaxWidth()) {
            // The argument order here differs from this function's parameter order; several
            // arguments share types, so match positions against PvtColumnContent's signature when
            // editing.
            PvtColumnContent(
                reactionTimes, targetTrials, pvtState, scope, falseStarts, lastResult,
                errorMessage, currentRound, goTimestampNs, sessionManager, records
            )
        }
    }
    // The error row exists only while errorMessage is non-null. onPvtTap clears it when the next
    // trial starts from a non-test state.
    errorMessage.value?.let { message ->
        item { Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    }
    // The result card appears only after a successful submit and disappears when a finished test
    // is restarted.
    lastResult.value?.let { result ->
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Hasil Terakhir", fontWeight = FontWeight.Bold)
                    Text("Rata-rata: ${result.meanRt} ms • Tercepat: ${result.minRt} ms • Lapses: ${result.lapses}")
                    Text("Kategori: ${result.category}", fontWeight = FontWeight.SemiBold)
                    result.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
    item { Text("Riwayat PVT", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold) }
    // The empty notice depends on records alone. loadPvtHistory replaces the whole list, so it
    // vanishes once a non-empty history arrives.
    if (records.value.isEmpty()) {
        item { Text("Belum ada riwayat PVT.", style = MaterialTheme.typography.bodySmall) }
    }
    // Keyed by record id, which must be unique within the history.
    items(records.value, key = { it.id }) { record ->
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp)) {
                Text(record.createdAt, style = MaterialTheme.typography.labelSmall)
                Text(
                    "Rata-rata ${record.meanRt} ms • Tercepat ${record.minRt} ms • Lapses ${record.lapses} • False start ${record.falseStarts}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * A state machine over the pvtState strings. A tap in "waiting" is a false start, a tap in "go"
 * records a time, a tap in "false_start" is ignored, and any other value, such as "idle", begins a
 * trial. onPvtTap never sets "go" itself; it only acts on it.
 */
internal fun onPvtTap(
    reactionTimes: SnapshotStateList<Int>,
    scope: CoroutineScope,
    pvtState: MutableState<String>,
    falseStarts: MutableIntState,
    lastResult: MutableState<PvtSubmitResponse?>,
    errorMessage: MutableState<String?>,
    currentRound: MutableIntState,
    goTimestampNs: MutableLongState,
    targetTrials: MutableIntState,
    sessionManager: SessionManager,
    records: MutableState<List<PvtRecord>>,
) {
    when (pvtState.value) {
        "waiting" -> {
            // The false start is counted, but no time is recorded and currentRound stays the same.
            falseStarts.intValue += 1
            pvtState.value = "false_start"
        }
        "go" -> {
            // The elapsed time since the go stamp is converted from nanoseconds to milliseconds by
            // truncating division. For example, 312,700,000 ns becomes 312 ms.
            reactionTimes.add(((System.nanoTime() - goTimestampNs.longValue) / 1_000_000).toInt())
            // With a target of 5, the third recorded time advances the round and returns to
            // "waiting". The fifth falls through to the summary.
            if (reactionTimes.size < targetTrials.intValue) {
                currentRound.intValue += 1
                pvtState.value = "waiting"
            } else {
                // "idle" is set before the network call, so a tap during submission goes to the
                // restart branch rather than recording another time.
                pvtState.value = "idle"
                // A copy is taken so that clearing reactionTimes later cannot change the request.
                // The list holds at least the time just added, so average() and min() have input.
                // For times [250, 310, 520]: mean 360, fastest 250, lapses 1.
                val times = reactionTimes.toList()
                val request = PvtSubmitRequest(
                    meanRt = times.average().roundToInt(),
                    minRt = times.min(),
                    lapses = times.count { it >= PVT_LAPSE_MS },
                    falseStarts = falseStarts.intValue
                )
                scope.launch {
                    try {
                        val response = ApiClient.create(sessionManager).submitPvt(request)
                        val body = response.body()
                        // A result needs both HTTP success and a body status of "ok".
                        if (response.isSuccessful && body?.status == "ok") {
                            lastResult.value = body
                            // The history is reloaded only after a successful save, so it then
                            // includes the new record.
                            loadPvtHistory(scope, sessionManager, records)
                        } else {
                            errorMessage.value = ApiClient.parseErrorMessage(response, "Gagal menyimpan hasil PVT.")
                        }
                    } catch (_: Exception) {
                        // Any exception during the submit, including a network failure, shows this
                        // single generic message.
                        errorMessage.value = "Gagal terhubung ke server."
                    }
                }
            }
        }
        "false_start" -> Unit
        else -> {
            // A finished test starts over; otherwise the next trial of the current test begins.
            if (reactionTimes.size >= targetTrials.intValue) {
                // The times are reset only when the previous test reached its target. A tap from
                // "idle" mid-test keeps the times collected so far.
                reactionTimes.clear()
                falseStarts.intValue = 0
                lastResult.value = null
            }
            // Clears any earlier submit error as the next trial begins.
            errorMessage.value = null
            // Advances currentRound together with the return to "waiting".
            currentRound.intValue += 1
            pvtState.value = "waiting"
        }
    }
}
