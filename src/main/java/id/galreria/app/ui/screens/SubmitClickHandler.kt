/*
 * Click action that sends the four time strings to the sleep toolkit API in the given coroutine
 * scope. On success it stores the reply and reloads history into the records state; otherwise it
 * sets an error message. The saving flag brackets the whole request.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SleepToolkitRecord
import id.galreria.app.data.model.SleepToolkitRequest
import id.galreria.app.data.model.SleepToolkitResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SubmitClickHandler(
    private val scope: CoroutineScope,
    private val isSaving: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val sessionManager: SessionManager,
    private val workStart: MutableState<String>,
    private val workEnd: MutableState<String>,
    private val freeStart: MutableState<String>,
    private val freeEnd: MutableState<String>,
    private val lastResult: MutableState<SleepToolkitResponse?>,
    private val records: MutableState<List<SleepToolkitRecord>>,
) : () -> Unit {
    override fun invoke() {
        // Set before launching so progress shows at once, and any earlier error is cleared first.
        isSaving.value = true
        errorMessage.value = null
        scope.launch {
            try {
                val api = ApiClient.create(sessionManager)
                // The strings are trimmed and passed in the order work start, work end, free
                // start, free end, which must match the request constructor.
                val response = api.submitSleepToolkit(
                    SleepToolkitRequest(
                        workStart.value.trim(),
                        workEnd.value.trim(),
                        freeStart.value.trim(),
                        freeEnd.value.trim()
                    )
                )
                val body = response.body()
                // A 2xx reply alone is not enough; a missing body or any status but "ok" goes to
                // the error branch.
                if (response.isSuccessful && body?.status == "ok") {
                    lastResult.value = body
                    loadHistory(scope, sessionManager, records)
                } else {
                    errorMessage.value = ApiClient.parseErrorMessage(
                        response,
                        "Format jam harus HH:MM (contoh 22:30)."
                    )
                }
            } catch (e: Exception) {
                errorMessage.value = "Gagal terhubung ke server."
            } finally {
                // Runs after success, error and exception alike, so the saving flag is reset.
                isSaving.value = false
            }
        }
    }
}

// Reloads the history into records; a failed load keeps the old list, as SleepToolkitScreen does.
private fun loadHistory(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    records: MutableState<List<SleepToolkitRecord>>,
) {
    scope.launch {
        try {
            val resp = ApiClient.create(sessionManager).getSleepToolkitHistory()
            val body = resp.body()
            if (resp.isSuccessful && body != null && body.status == "ok") records.value = body.records
        } catch (_: Exception) {
        }
    }
}
