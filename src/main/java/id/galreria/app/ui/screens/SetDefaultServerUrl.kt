/*
 * Resets the shared server URL state to a fixed HTTPS address when invoked as a no-argument
 * callback.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

class SetDefaultServerUrl(
    private val serverUrlInput: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        serverUrlInput.value = "https://server.example/"
    }
}
