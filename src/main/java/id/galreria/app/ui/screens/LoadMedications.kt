/*
 * Fetches the worker's prescriptions in the given scope and stores them in the shared state; a
 * failed call or a thrown error keeps the current list.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PrescriptionItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun loadMedications(
    scope: CoroutineScope,
    sessionManager: SessionManager,
    prescriptions: MutableState<List<PrescriptionItem>>,
) {
    scope.launch {
        try {
            val response = ApiClient.create(sessionManager).getWorkerMedications()
            val body = response.body()
            if (response.isSuccessful && body != null) prescriptions.value = body.prescriptions
        } catch (_: Exception) {
        }
    }
}
