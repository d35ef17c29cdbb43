/*
 * Fetches the screening history through a session-bound API client into the shared records state.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.ScreeningHistoryRecord
import id.galreria.app.data.remote.ApiClient

/** Loader riwayat screening. */
suspend fun loadScreeningHistory(
    sessionManager: SessionManager,
    records: MutableState<List<ScreeningHistoryRecord>>,
) {
    try {
        val resp = ApiClient.create(sessionManager).getScreeningHistory()
        if (resp.isSuccessful) {
            // A success without a body or records clears the list; failures and exceptions keep
            // the previous records.
            records.value = resp.body()?.records ?: emptyList()
        }
    } catch (e: Exception) {
        // silently fail
    }
}
