/*
 * A suspending block that tells the API a dose of one prescription was taken. It puts the server's
 * message, a parsed error or a connection failure into the shared feedback state, then reloads the
 * prescriptions.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PrescriptionItem
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope

internal class MedicationTakenRequest(
    private val sessionManager: SessionManager,
    private val prescription: PrescriptionItem,
    private val feedback: MutableState<String?>,
    private val scope: CoroutineScope,
    private val prescriptions: MutableState<List<PrescriptionItem>>,
) : suspend (CoroutineScope) -> Unit {

    // Logs the dose, shows the server's message and reloads the prescriptions.
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            val api = ApiClient.create(sessionManager)
            val response = api.logMedicationTaken(mapOf("prescription_id" to prescription.id))
            val body = response.body()
            // When there is no body or no message, the text parsed from the response is used, with
            // the given default.
            feedback.value = body?.message ?: ApiClient.parseErrorMessage(response, "Gagal mencatat terapi.")
        } catch (e: Exception) {
            feedback.value = "Gagal terhubung ke server (${e.localizedMessage ?: "offline"})."
        }
        // The reload runs after feedback is set, whether or not logging succeeded.
        loadMedications(scope, sessionManager, prescriptions)
    }
}
