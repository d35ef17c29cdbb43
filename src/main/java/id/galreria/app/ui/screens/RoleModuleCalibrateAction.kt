/*
 * Submits threshold calibration for the chosen item. It parses the three text inputs, using
 * defaults for text that does not parse, and posts them to the calibrate_thresholds endpoint. It
 * then shows the server's message (or the connection failure), clears the selected item and
 * reloads the module. All of this runs in one coroutine on the given scope, so these steps happen
 * in that order.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager
import id.galreria.app.data.model.RoleMenuItem
import id.galreria.app.data.model.RoleModuleResponse
import id.galreria.app.data.remote.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RoleModuleCalibrateAction(
    private val scope: CoroutineScope,
    private val target: RoleMenuItem,
    private val sessionManager: SessionManager,
    private val minSleepInput: MutableState<String>,
    private val maxSysInput: MutableState<String>,
    private val maxLapsesInput: MutableState<String>,
    private val feedbackMsg: MutableState<String?>,
    private val selectedThresholdItem: MutableState<RoleMenuItem?>,
    private val isLoading: MutableState<Boolean>,
    private val moduleKey: String,
    private val data: MutableState<RoleModuleResponse?>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Each field falls back on its own: min sleep text "abc" becomes 5.5, while "150" for
            // systolic stays 150. Blank text also takes the default.
            val req = mapOf(
                "patient_id" to target.id,
                "min_sleep_hours" to (minSleepInput.value.toDoubleOrNull() ?: 5.5),
                "max_sys_bp" to (maxSysInput.value.toIntOrNull() ?: 140),
                "max_pvt_lapses" to (maxLapsesInput.value.toIntOrNull() ?: 3)
            )
            // A null body sets the feedback to null, which removes the banner on the next
            // composition; a connection failure puts its own message there.
            feedbackMsg.value = try {
                val api = ApiClient.create(sessionManager)
                // The endpoint key is fixed here; moduleKey is used only for the reload below.
                api.postRoleModule("calibrate_thresholds", req).body()?.message
            } catch (e: Exception) {
                "Koneksi terganggu (${e.localizedMessage ?: "offline"})."
            }
            selectedThresholdItem.value = null
            loadRoleModule(
                scope = scope,
                isLoading = isLoading,
                sessionManager = sessionManager,
                moduleKey = moduleKey,
                data = data,
                feedbackMsg = feedbackMsg
            )
        }
    }
}

/** Simpan kalibrasi ambang dari dialog layar detail modul. */
internal fun onSaveThreshold(
    scope: CoroutineScope,
    target: RoleMenuItem,
    sessionManager: SessionManager,
    minSleepInput: MutableState<String>,
    maxSysInput: MutableState<String>,
    maxLapsesInput: MutableState<String>,
    feedbackMsg: MutableState<String?>,
    selectedThresholdItem: MutableState<RoleMenuItem?>,
    isLoading: MutableState<Boolean>,
    moduleKey: String,
    data: MutableState<RoleModuleResponse?>
) = RoleModuleCalibrateAction(
    scope, target, sessionManager, minSleepInput, maxSysInput, maxLapsesInput,
    feedbackMsg, selectedThresholdItem, isLoading, moduleKey, data
).invoke()
