/*
 * Handles edits to the password field by passing the new text to setPassword and resetting the
 * error to null, so stale errors vanish while typing.
 */
package id.galreria.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PasswordChanged(
    private val passwordState: MutableState<String>,
    private val errorMessageState: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        setPassword(passwordState, value)
        setErrorMessage(errorMessageState, null)
    }
}
