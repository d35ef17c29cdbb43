/*
 * Top-bar action of the PVT screen: a refresh icon that reloads the PVT history, and the history
 * loader it shares with the submit step.
 */
package id.galreria.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PvtRecord
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PvtScreenActions(scope: CoroutineScope, sessionManager: SessionManager, records: MutableState<List<PvtRecord>>) {
    IconButton(onClick = { loadPvtHistory(scope, sessionManager, records) }) {
        Icon(Icons.Filled.Refresh, contentDescription = "Muat ulang riwayat")
    }
}

/** Replaces records with the server's PVT history; a failure keeps the current list. */
internal fun loadPvtHistory(scope: CoroutineScope, sessionManager: SessionManager, records: MutableState<List<PvtRecord>>) {
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getPvtHistory()
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok") records.value = body.records
        } catch (_: Exception) {
            // history is optional; on failure the current list is kept
        }
    }
}
