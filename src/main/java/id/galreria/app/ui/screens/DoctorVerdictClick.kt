/*
 * Wraps one verdict click as a no-argument function object that can serve as a click callback.
 * Each call shares its Compose state holders and the coroutine scope with doctorVerdictSubmission,
 * which receives all of them.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.DoctorDashboardResponse
import id.galreria.app.data.model.DoctorTriageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Flags the verdict as being saved, then submits it for the target item in the given scope.
internal class DoctorVerdictClick(
    private val scope: CoroutineScope,
    private val isSavingVerdict: MutableState<Boolean>,
    private val sessionManager: SessionManager,
    private val target: DoctorTriageItem,
    private val verdict: String,
    private val selectedItem: MutableState<DoctorTriageItem?>,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val onLogout: () -> Unit,
    private val data: MutableState<DoctorDashboardResponse?>
) : () -> Unit {
    override fun invoke() {
        // The flag is set synchronously, before launching, so the UI reflects saving before the
        // coroutine runs; the same holder is also passed to the submission.
        isSavingVerdict.value = true
        scope.launch { doctorVerdictSubmission(sessionManager, target, verdict, selectedItem, scope, isLoading, errorMessage, onLogout, data, isSavingVerdict) }
    }
}
