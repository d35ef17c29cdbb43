/*
 * Resets the shared server URL state to SessionManager's default address when invoked as a
 * no-argument callback.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState
import id.galreria.app.data.local.SessionManager

class SetDefaultServerUrl(
    private val serverUrlInput: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        serverUrlInput.value = SessionManager.DEFAULT_BASE_URL
    }
}
