/*
 * Clears the shared selected alert back to null and leaves the action notes state untouched.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

import id.galreria.app.data.model.SosAlertDetail

internal class DoctorSosDismissAction(
    private val selectedAlert: MutableState<SosAlertDetail?>
) : Function0<Unit> {
    override fun invoke() {
        selectedAlert.value = null
    }
}
