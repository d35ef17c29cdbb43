/*
 * A zero-argument callback that starts MedicationTakenRequest in the given scope, so the call
 * returns at once and the request runs in a coroutine.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.PrescriptionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MedicationTakenLauncher(
    private val scope: CoroutineScope,
    private val sessionManager: SessionManager,
    private val prescription: PrescriptionItem,
    private val feedback: MutableState<String?>,
    private val prescriptions: MutableState<List<PrescriptionItem>>,
) : Function0<Unit> {

    override fun invoke() {
        // Each call launches its own coroutine, so repeated calls send separate requests.
        scope.launch(block = MedicationTakenRequest(sessionManager, prescription, feedback, scope, prescriptions))
    }
}
