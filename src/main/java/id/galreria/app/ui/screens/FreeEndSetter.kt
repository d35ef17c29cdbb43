/*
 * Function object that overwrites the held free-end text with each given string.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class FreeEndSetter(private val freeEnd: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        freeEnd.value = value
    }
}
