/*
 * Sends a status change for one alert to the server, then refreshes the list. The work runs in a
 * coroutine on the given scope. After the update call returns or fails, the selection is cleared
 * and loadAlerts reloads alerts into the shared state.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.SosAlertDetail
import id.galreria.app.data.remote.ApiClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DoctorSosSaveAction(
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val target: SosAlertDetail,
    private val status: String,
    private val actionNotes: MutableState<String>,
    private val defaultNotes: String,
    private val selectedAlert: MutableState<SosAlertDetail?>,
    private val alerts: MutableState<List<SosAlertDetail>>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // Blank or whitespace-only notes are replaced by defaultNotes. The notes are read when
            // the coroutine runs, not when this action was built.
            try {
                ApiClient.create(sessionManager).updateDoctorSos(
                    mapOf(
                        "alert_id" to target.id,
                        "status" to status,
                        "action_notes" to actionNotes.value.ifBlank { defaultNotes },
                    )
                )
            } catch (e: Exception) {
                // Offline: the alert keeps its status, which the reload below shows.
            }
            selectedAlert.value = null
            loadAlerts(scope, sessionManager, alerts)
        }
    }
}
