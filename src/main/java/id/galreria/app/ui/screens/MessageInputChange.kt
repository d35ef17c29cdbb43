/*
 * A function object that writes every string it is called with into messageInput.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

class MessageInputChange(private val messageInput: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        messageInput.value = text
    }
}
