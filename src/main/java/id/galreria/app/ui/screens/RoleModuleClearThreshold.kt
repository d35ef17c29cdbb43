/*
 * Clears the selected threshold item by setting the shared state to null, the same reset that
 * calibration applies.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.model.RoleMenuItem

private class RoleModuleClearThreshold(
    private val selectedThresholdItem: MutableState<RoleMenuItem?>
) : () -> Unit {
    override fun invoke() {
        selectedThresholdItem.value = null
    }
}
