/*
 * Stores the systolic limit text as typed; calibration parses it and falls back to 140.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class RoleModuleMaxSysInputChange(
    private val maxSysInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        maxSysInput.value = input
    }
}
