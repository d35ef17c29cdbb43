/*
 * Function object that replaces the held work-end text with each string it receives.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class WorkEndSetter(private val workEnd: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        workEnd.value = value
    }
}
