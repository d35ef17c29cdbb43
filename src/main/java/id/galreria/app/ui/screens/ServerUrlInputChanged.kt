/*
 * Stores each new text value in the shared server URL state, so it can serve as a (String) -> Unit
 * callback.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Server URL input.
 */
class ServerUrlInputChanged(
    private val serverUrlInput: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        serverUrlInput.value = url
    }
}
