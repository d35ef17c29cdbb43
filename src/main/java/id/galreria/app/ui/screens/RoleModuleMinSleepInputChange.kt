/*
 * Stores the minimum sleep text exactly as typed; parsing and the 5.5 default happen only at
 * calibration.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class RoleModuleMinSleepInputChange(
    private val minSleepInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        minSleepInput.value = input
    }
}
