/*
 * Handles edits to the username field by passing the new text to setUsername and resetting the
 * error to null, so stale errors vanish while typing.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

internal class UsernameChanged(
    private val usernameState: MutableState<String>,
    private val errorMessageState: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        setUsername(usernameState, value)
        setErrorMessage(errorMessageState, null)
    }
}
