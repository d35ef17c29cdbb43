/*
 * Callback object that writes every received string straight into the free-start text state.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

private class FreeStartSetter(private val freeStart: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        freeStart.value = value
    }
}
