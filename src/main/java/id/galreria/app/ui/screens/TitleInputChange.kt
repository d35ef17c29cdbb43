/*
 * A function object that stores each new string it receives into titleInput.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

class TitleInputChange(private val titleInput: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        titleInput.value = text
    }
}
