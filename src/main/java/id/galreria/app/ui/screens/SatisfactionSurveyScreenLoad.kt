/*
 * Fetches the satisfaction survey history in the given scope into the shared state; a failed call
 * keeps the current history.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SatisfactionHistoryItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun satisfactionSurveyScreenLoad(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    history: MutableState<List<SatisfactionHistoryItem>>,
) {
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getSatisfaction()
            val body = response.body()
            if (response.isSuccessful && body?.status == "ok") history.value = body.history
        } catch (_: Exception) {
        }
    }
}
