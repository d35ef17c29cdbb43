/*
 * Keeps the lapse limit text as typed; it is parsed to an integer, with 3 as the default, only at
 * calibration.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class RoleModuleMaxLapsesInputChange(
    private val maxLapsesInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        maxLapsesInput.value = input
    }
}
