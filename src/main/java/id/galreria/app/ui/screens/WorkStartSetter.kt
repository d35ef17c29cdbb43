/*
 * Wraps a MutableState<String> as a (String) -> Unit callback that overwrites its value.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class WorkStartSetter(private val workStart: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        workStart.value = value
    }
}
